/*
 * Shows the user's KYC status and, for some statuses, lets a tap fetch a detail string that is
 * shown in a dialog. Each resume asks the presenter for the index, and the result comes back
 * through onKYCIndexSuccess, which sets the text and style. Taps go through getKYCDetail and come
 * back through onKYCDetailSuccess. All presenter calls go through binding.presenter.
 */
package com.dorronor.www.data.ui.user.kyc

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import com.dorronor.www.Log.LogUtil
import com.dorronor.www.MyBaseActivity
import com.dorronor.www.R
import com.dorronor.www.data.model.KYCIndex
import com.dorronor.www.databinding.ActivityKycBinding

class KYCActivity : MyBaseActivity<KYCContact.KYCPresenter>(), KYCContact.KYCView {
    /**
     * binding is lateinit, so initContentView must assign it before onResume reads
     * binding.presenter, or Kotlin throws on access.
     */
    lateinit var binding: ActivityKycBinding
    override fun initView() {
        super.initView()
        setCommonTitle(resources.getString(R.string.kyc_status))
        setCommonRight(View.GONE, 0)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back to the screen refetches and restyles the
        // status.
        binding.presenter?.getKYCIndex()
    }

    override fun initContentView() {
        super.initContentView()
        binding = DataBindingUtil.setContentView(
            this, getLayoutId()
        )
        // The cast to the concrete class is what lets callers reach getKYCIndex and getKYCDetail,
        // which the contract interface here does not declare.
        binding.presenter = createPresenter() as KYCPresenter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kyc
    }


    override fun createPresenter(): KYCContact.KYCPresenter {
        return KYCPresenter(this)
    }

    override fun onKYCIndexSuccess(kycIndex: KYCIndex) {
        LogUtil.d("kycIndex", kycIndex)
        findViewById<AppCompatTextView>(R.id.actKYCStatus).text = kycIndex.kycStatusDesc
        // Any status other than 2 gets the gray style and opens the detail dialog on click
        if (kycIndex.kycStatus != 2) {
            findViewById<AppCompatTextView>(R.id.actKYCStatus).setBackgroundResource(R.drawable.shape_rect_solid_gray_r8)
            findViewById<AppCompatTextView>(R.id.actKYCStatus).setTextColor(resources.getColor(R.color.base_text_2_color))
            findViewById<LinearLayoutCompat>(R.id.actKYCLayout).setOnClickListener {
                binding.presenter?.getKYCDetail()
            }
        } else {
            findViewById<AppCompatTextView>(R.id.actKYCStatus).setBackgroundResource(R.drawable.shape_rect_solid_primary_r8)
            findViewById<AppCompatTextView>(R.id.actKYCStatus).setTextColor(resources.getColor(R.color.white))
        }
    }

    /**
     * The fetched result is passed unchanged as the last dialog argument, and the title reuses the
     * kyc_status string.
     */
    override fun onKYCDetailSuccess(result: String) {
        showKYCDialog(
            getString(R.string.kyc_status),
            getString(R.string.kyc_message),
            getString(R.string.cancel),
            getString(R.string.verify_now),
            result
        )
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, KYCActivity::class.java))
        }
    }
}
