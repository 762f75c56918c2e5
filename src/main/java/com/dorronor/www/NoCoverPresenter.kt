/*
 * Presenter that holds its view without using it; start does nothing.
 */
package com.dorronor.www

class NoCoverPresenter(var mView: NoCoverContract.IView) : NoCoverContract.IPrensenter {

    override fun start() {

    }
}
