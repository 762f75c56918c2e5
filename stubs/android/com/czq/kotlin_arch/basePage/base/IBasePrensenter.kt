// Stand-in for the kotlin_arch MVP library (not served): the presenter side.
package com.czq.kotlin_arch.basePage.base

interface IBasePrensenter {
    fun start()
}
