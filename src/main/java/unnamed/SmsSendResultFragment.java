/*
 * Coin purchase fragment that reacts to the result of sending an SMS. newInstance puts the coin
 * count in the arguments and keeps a Task2 callback on the instance. registerSmsReceiver runs the
 * base setup, then assigns sentReceiver a receiver that reads the broadcast's result code. On
 * success it logs, runs the callback and shows a sent toast; on failure it logs, shows a failure
 * toast and calls the base failure hooks. Every outcome ends with onSmsResultHandled.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.obdato.musik.function.common.CoinsPurchaseBaseFragment;
import com.obdato.musik.function.common.adapter.CoinAdapter;
import com.lorvidor.langitmusik.R;

/**
 * This fragment creates broadcast receiver to receive sent result SMS
 * */
public class SmsSendResultFragment extends CoinsPurchaseBaseFragment implements FragmentContract, CoinAdapter.OnCoinClickListener {

    public static final String TAG = "v80";
    public Task2 resultCallback;

    /**
     * The coin count goes into the arguments bundle under number_coin, while the callback is set
     * only on this instance and is not part of the arguments.
     */
    public static SmsSendResultFragment newInstance(int numberCoin, Task2 callback){
        Bundle args=new Bundle();
        args.putInt("number_coin", numberCoin);
        SmsSendResultFragment fragment=new SmsSendResultFragment();
        fragment.setArguments(args);
        fragment.setResultCallback(callback);
        return fragment;
    }

    @Override
    public void registerSmsReceiver() {
        super.registerSmsReceiver();
        // Assigned after super.registerSmsReceiver, so this receiver is the one left in
        // sentReceiver when the call returns.
        sentReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The code comes from the sent broadcast; Activity.RESULT_OK is the platform's
                // success result.
                switch (getResultCode()) {

                    case Activity.RESULT_OK:
                        Logger.log(TAG,"Sent");
                        // Only the success path reaches the callback.
                        notifySent();
                        ToastUtils.showToastText(context, context.getString(R.string.sms_sent), Toast.LENGTH_SHORT);
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Logger.log(TAG,"Generic failure");
                        ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                        // Each known failure passes its SmsManager code and a readable name to
                        // onSmsSendError, and then calls onSmsSendFailed, in that order.
                        onSmsSendError(SmsManager.RESULT_ERROR_GENERIC_FAILURE, "SmsManager.RESULT_ERROR_GENERIC_FAILURE");
                        onSmsSendFailed();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Logger.log(TAG,"Radio off");
                        ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                        onSmsSendError(SmsManager.RESULT_ERROR_RADIO_OFF, "SmsManager.RESULT_ERROR_RADIO_OFF");
                        onSmsSendFailed();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Logger.log(TAG,"Null PDU");
                        ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                        onSmsSendError(SmsManager.RESULT_ERROR_NULL_PDU, "SmsManager.RESULT_ERROR_NULL_PDU");
                        onSmsSendFailed();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Logger.log(TAG,"No service");
                        ToastUtils.showToastText(context, context.getString(R.string.sms_send_failed), Toast.LENGTH_SHORT);
                        onSmsSendError(SmsManager.RESULT_ERROR_NO_SERVICE, "SmsManager.RESULT_ERROR_NO_SERVICE");
                        onSmsSendFailed();
                        break;
                    // Unrecognized codes skip onSmsSendError, so only onSmsSendFailed is told
                    // about them.
                    default:
                        Logger.log(TAG, "Unknown error");
                        ToastUtils.showToastText(context,context.getString(R.string.sms_send_failed),Toast.LENGTH_SHORT);
                        onSmsSendFailed();
                        break;
                }
                // Runs after every branch, success or failure, as the last step of handling one
                // result.
                onSmsResultHandled();
            }
        };
    }

    public void notifySent() {
        // Without a callback set, a successful send only logs and shows the toast.
        if(resultCallback!=null) resultCallback.execute();
    }

    public void setResultCallback(Task2 callback) {
        this.resultCallback = callback;
    }

}
