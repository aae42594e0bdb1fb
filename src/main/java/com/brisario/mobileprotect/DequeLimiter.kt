package com.brisario.mobileprotect

import java.util.concurrent.LinkedBlockingDeque
import kotlin.properties.ReadOnlyProperty

/** A deque that holds at most [limit] elements; adding to a full one drops the oldest. */
class LimitedDeque<E>(private val limit: Int) : LinkedBlockingDeque<E>() {
    @Synchronized
    override fun add(element: E): Boolean {
        while (size >= limit) pollFirst()
        return super.add(element)
    }
}

fun <E> dequeLimiter(limit: Int): ReadOnlyProperty<Any?, LimitedDeque<E>> {
    val deque = LimitedDeque<E>(limit)
    return ReadOnlyProperty { _, _ -> deque }
}
