/*
 * A callback that takes one value of type DataOutput; BaseWorkTracker calls it with finished
 * WorkInfo.
 */
package com.velvetec.provider.base;

 public interface WorkInfoListener <DataOutput> {

     void onWorkInfo(DataOutput data);

}
