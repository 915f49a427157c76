/*
 * Displays inbox messages in a RecyclerView, choosing each row's layout from the type string in
 * the message payload. getItemViewType maps that string to a private view-type code, and
 * onCreateViewHolder builds the matching custom view and holder for the code. onBindViewHolder
 * then hands the message at the position to that holder. The list is held by reference and changed
 * in place by the status and removal methods, which ignore an index outside the list; the lookup
 * method returns null for such an index.
 */
package com.pritanor.android.smartechappinbox.views.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pritanor.android.smartechappinbox.network.model.SMTInboxMessageData
import com.pritanor.android.smartechappinbox.utility.SMTInboxNotificationType
import com.pritanor.android.smartechappinbox.viewholders.SMTAudioViewHolder
import com.pritanor.android.smartechappinbox.viewholders.SMTBigImageViewHolder
import com.pritanor.android.smartechappinbox.viewholders.SMTCarouselViewHolder
import com.pritanor.android.smartechappinbox.viewholders.SMTGifViewHolder
import com.pritanor.android.smartechappinbox.viewholders.SMTInboxViewHolder
import com.pritanor.android.smartechappinbox.viewholders.SMTLoadingViewHolder
import com.pritanor.android.smartechappinbox.viewholders.SMTSimpleViewHolder
import com.pritanor.android.smartechappinbox.views.SMTInboxAudioView
import com.pritanor.android.smartechappinbox.views.SMTInboxCarouselView
import com.pritanor.android.smartechappinbox.views.SMTInboxGifMessageView
import com.pritanor.android.smartechappinbox.views.SMTInboxImageMessageView
import com.pritanor.android.smartechappinbox.views.SMTInboxSimpleMessageView
import com.pritanor.android.smartechappinbox.views.SMTLoadingView

class SMTInboxNotificationAdapter( val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setMessages is called; a null list counts as zero items everywhere below.
     */
    var notificationList: MutableList<SMTInboxMessageData>? = null
        private set
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private val TYPE_SIMPLE = 1
    private val TYPE_BIG_IMAGE = 2
    private val TYPE_AUDIO = 3
    private val TYPE_CAROUSEL_LANDSCAPE = 4
    private val TYPE_CAROUSEL_PORTRAIT = 5
    private val TYPE_GIF = 6
    private val TYPE_LOADING = 7

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Each call creates a fresh custom view with the adapter's context, and an unrecognised
        // code falls back to a simple message row.
        return when (viewType) {
            TYPE_SIMPLE -> SMTSimpleViewHolder(SMTInboxSimpleMessageView(context, null), context)

            TYPE_BIG_IMAGE -> SMTBigImageViewHolder(SMTInboxImageMessageView(context, null), context)

            TYPE_AUDIO -> SMTAudioViewHolder(SMTInboxAudioView(context, null), context)
            TYPE_GIF -> SMTGifViewHolder(SMTInboxGifMessageView(context, null), context)
            // Landscape and portrait carousels use the same holder and view class but separate
            // codes, so RecyclerView keeps them in separate recycling pools and never rebinds one
            // as the other.
            TYPE_CAROUSEL_LANDSCAPE -> SMTCarouselViewHolder(
                SMTInboxCarouselView(context, null),
                context
            )
            TYPE_CAROUSEL_PORTRAIT -> SMTCarouselViewHolder(
                SMTInboxCarouselView(context, null),
                context
            )
            TYPE_LOADING -> SMTLoadingViewHolder(SMTLoadingView(context, null), context)

            else -> SMTSimpleViewHolder(SMTInboxSimpleMessageView(context, null), context)

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (notificationList != null) {

            // The cast requires every holder from onCreateViewHolder to be an SMTInboxViewHolder,
            // whose bindView fills the row from the message at this position.
            val smtInbox = holder as SMTInboxViewHolder
            smtInbox.bindView(notificationList!![position])
        }

    }

    override fun getItemViewType(position: Int): Int {
        // A null list, a null payload type or an unmatched type string all lead to TYPE_SIMPLE.
        // For example, a type not listed below gives 1.
        val data = notificationList?.get(position)?.smtPayload
        return when (data?.type) {
            SMTInboxNotificationType.AUDIO.getType() -> {
                TYPE_AUDIO
            }

            SMTInboxNotificationType.BIG_IMAGE.getType() -> {
                TYPE_BIG_IMAGE

            }
            SMTInboxNotificationType.CAROUSEL_LANDSCAPE.getType() -> {
                TYPE_CAROUSEL_LANDSCAPE
            }

            SMTInboxNotificationType.CAROUSEL_PORTRAIT.getType() -> {
                TYPE_CAROUSEL_PORTRAIT

            }
            SMTInboxNotificationType.GIF.getType() -> {
                TYPE_GIF
            }
            SMTInboxNotificationType.SIMPLE.getType() -> {
                TYPE_SIMPLE
            }

            else -> {
                TYPE_SIMPLE

            }

        }
    }

    /**
     * Gives the same count as getItemCount, read as a property.
     */
    val listSize: Int
        get() = if (notificationList != null) notificationList!!.size else 0

    /**
     * this method override getItemcount of adapter
     *
     * @return ItemCount
     */
    override fun getItemCount(): Int {
        // Reports 0 rather than failing while no list has been set.
        return if (notificationList != null) notificationList!!.size else 0
    }

    /**
     * this method is used to set data to list to show in recycler view
     *
     * @param mNotificationList it hold list of items
     */
    fun setMessages(mNotificationList: MutableList<SMTInboxMessageData>?) {
        // Stores the caller's list itself, not a copy, and sends no change notification, so rows
        // refresh only after a later notify call.
        notificationList = mNotificationList
    }

    /**
     * this method updates the status of the item at particular position
     *
     * @param index  it the position of item to be updated
     * @param status the new status of the item
     */
    fun updateItemStatus(index: Int, status: String) {
        if (notificationList != null && index > -1 && index < notificationList!!.size) {
            // Changes the payload status in place without notifying the adapter, so an already
            // bound row shows the new status only when it is bound again. An index of -1 or of
            // size is ignored.
            notificationList!![index].smtPayload.status = status
        }
    }

    /**
     * this method removes item at particular position
     *
     * @param dx it is the index of item to be removed
     */
    fun removeItemAtPosition(dx: Int) {
        if (notificationList != null && dx > -1 && dx < notificationList!!.size) {
            // Removing from the list before notifyItemRemoved keeps the item count in step with
            // the RecyclerView, and rows after dx shift up one position. In a list of 5, dx = 4
            // removes the last item and dx = 5 does nothing.
            notificationList!!.removeAt(dx)
            notifyItemRemoved(dx)
        }
    }

    fun getItemFromPosition(position: Int): SMTInboxMessageData? {
        // Returns null both for a missing list and for a position outside 0 until size.
        return if (notificationList != null && position > -1 && position < notificationList!!.size) {
            notificationList?.get(position)
        } else null
    }
}
