// Stand-in for androidx.databinding (served only from Google's repository): a binding holds its layout's root.
package androidx.databinding

import android.view.View

abstract class ViewDataBinding(val root: View)
