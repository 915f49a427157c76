/*
 * Holders for the inbox list: each typed holder takes an SMTBaseView and binds a message through
 * the base bindView, while the loading holder takes any view.
 */
package com.pritanor.android.smartechappinbox.viewholders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData
import com.pritanor.android.smartechappinbox.views.SMTBaseView

/*
 * The inbox adapter's holders: each binds a message to its message view.
 */

abstract class SMTInboxViewHolder(view: View, val context: Context) : RecyclerView.ViewHolder(view) {
    init {
        // Views built in code come without list layout params; this fills the row width and wraps
        // its height.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The cast skips views that are not SMTBaseView, so binding the loading row does nothing.
     */
    open fun bindView(notification: SMTInboxMessageData) {
        (itemView as? SMTBaseView)?.setNotificationData(notification)
    }
}

class SMTSimpleViewHolder(view: SMTBaseView, context: Context) : SMTInboxViewHolder(view, context)

class SMTBigImageViewHolder(view: SMTBaseView, context: Context) : SMTInboxViewHolder(view, context)

class SMTGifViewHolder(view: SMTBaseView, context: Context) : SMTInboxViewHolder(view, context)

class SMTCarouselViewHolder(view: SMTBaseView, context: Context) : SMTInboxViewHolder(view, context)

class SMTAudioViewHolder(view: SMTBaseView, context: Context) : SMTInboxViewHolder(view, context)

class SMTLoadingViewHolder(view: View, context: Context) : SMTInboxViewHolder(view, context)
