/*
 * Activity that inflates the inbox layout in onCreate and adds a new SMTInboxFragment to its
 * container under the tag "InBox".
 */
package com.pritanor.android.smartechappinbox.views.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pritanor.android.logger.SMTLogger;
import com.pritanor.android.smartechappinbox.R;
import com.pritanor.android.smartechappinbox.views.fragment.SMTInboxFragment;

import unnamed.MaybeNull;

public final class SMTInboxActivity extends AppCompatActivity {

  private final void addInBoxFragment() {
    try {
      SMTInboxFragment SMTInboxFragment = new SMTInboxFragment();
      // commitAllowingStateLoss lets the transaction proceed even after state was saved, though it
      // may then be lost on restore; any failure here is only logged.
      getSupportFragmentManager().beginTransaction().add(R.id.inbox_fragment_container, SMTInboxFragment, "InBox").commitAllowingStateLoss();
    } catch (Throwable e) {
      SMTLogger.INSTANCE.printStackTrace(e);
    }
  }

  @Override
  public void onCreate(@MaybeNull Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This layout supplies inbox_fragment_container, which the fragment is added to.
    setContentView(R.layout.smt_inbox_activity);
    addInBoxFragment();
  }

}
