/*
 * Empty view and presenter contract adding nothing to base interfaces.
 */
package com.dorronor.www

import com.czq.kotlin_arch.basePage.base.IBasePrensenter
import com.czq.kotlin_arch.basePage.base.IBaseView

interface NoCoverContract {
    interface IView: IBaseView
    interface IPrensenter : IBasePrensenter
}
