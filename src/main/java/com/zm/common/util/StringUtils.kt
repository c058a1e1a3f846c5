/*
 * Treats null and zero-length text alike as empty.
 */
package com.zm.common.util

object StringUtils {
    fun isEmpty(s: CharSequence?): Boolean = s.isNullOrEmpty()
}
