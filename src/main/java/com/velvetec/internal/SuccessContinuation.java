package com.velvetec.internal;

public final class SuccessContinuation<F, S>{
    public final F first;
    public final S second;

    public SuccessContinuation(F f, S s){
        first = f;
        second = s;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SuccessContinuation)) {
            return false;
        }
        SuccessContinuation other = (SuccessContinuation) obj;
        return equalObjects(other.first, this.first)
                && equalObjects(other.second, this.second);
    }

    private static boolean equalObjects(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    @Override
    public final int hashCode() {
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }
}
