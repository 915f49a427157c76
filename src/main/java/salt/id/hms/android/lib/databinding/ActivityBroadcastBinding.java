/*
 * Gives typed references to the views of the broadcast layout so callers need no repeated lookups.
 * A caller either inflates the layout through one of the inflate overloads, both of which end in
 * bind, or calls bind on a view tree it already has. bind looks up fifteen children by resource
 * id, stops at the first one that is absent and throws, and otherwise hands them with the root to
 * the constructor. Every field is final, so the object reflects the tree as found at bind time and
 * is never refreshed.
 */
package salt.id.hms.android.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import salt.id.hms.android.lib.R;

/**
 * Meets the ViewBinding contract by returning the layout's top ConstraintLayout from getRoot.
 */
public final class ActivityBroadcastBinding implements ViewBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final ImageView imageHms;

  @NonNull
  public final ImageView imagePause;

  @NonNull
  public final ImageView imagePlay;

  @NonNull
  public final ImageView imageReply;

  @NonNull
  public final TextView textExternalLink;

  @NonNull
  public final TextView textExternalLinkDescription;

  @NonNull
  public final TextView textMessage1;

  @NonNull
  public final TextView textMessage2;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTopic;

  @NonNull
  public final VideoView videoHms;

  /**
   * This is a ConstraintLayout bound from the video_view id, not a video widget; the VideoView
   * itself is held in videoHms.
   */
  @NonNull
  public final ConstraintLayout videoView;

  @NonNull
  public final ConstraintLayout viewBottom;

  /**
   * Holds the same view that was passed to bind, cast to ConstraintLayout; getRoot hands it back
   * unchanged.
   */
  public final ConstraintLayout rootView;

  /**
   * Only stores the views and does no checks; bind is the path that ensures every argument is
   * non-null before calling this.
   */
  public ActivityBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier,
      @NonNull ImageView imageClose,
      @NonNull ImageView imageHms,
      @NonNull ImageView imagePause,
      @NonNull ImageView imagePlay,
      @NonNull ImageView imageReply,
      @NonNull TextView textExternalLink,
      @NonNull TextView textExternalLinkDescription,
      @NonNull TextView textMessage1,
      @NonNull TextView textMessage2,
      @NonNull TextView textTitle,
      @NonNull TextView textTopic,
      @NonNull VideoView videoHms,
      @NonNull ConstraintLayout videoView,
      @NonNull ConstraintLayout viewBottom) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.imageClose = imageClose;
    this.imageHms = imageHms;
    this.imagePause = imagePause;
    this.imagePlay = imagePlay;
    this.imageReply = imageReply;
    this.textExternalLink = textExternalLink;
    this.textExternalLinkDescription = textExternalLinkDescription;
    this.textMessage1 = textMessage1;
    this.textMessage2 = textMessage2;
    this.textTitle = textTitle;
    this.textTopic = textTopic;
    this.videoHms = videoHms;
    this.videoView = videoView;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the call returns the layout's own root
    // rather than the parent, which is what bind needs; a non-null parent still supplies layout
    // parameters for that root.
    View root = inflater.inflate(R.layout.activity_broadcast, parent, false);
    // Attaching happens by hand here, so parent must be non-null whenever attachToParent is true,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBroadcastBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the error code below,
    // leaving id set to the id that failed.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.image_hms;
      ImageView imageHms = ViewBindings.findChildViewById(rootView, id);
      if (imageHms == null) {
        break missingId;
      }

      id = R.id.image_pause;
      ImageView imagePause = ViewBindings.findChildViewById(rootView, id);
      if (imagePause == null) {
        break missingId;
      }

      id = R.id.image_play;
      ImageView imagePlay = ViewBindings.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.image_reply;
      ImageView imageReply = ViewBindings.findChildViewById(rootView, id);
      if (imageReply == null) {
        break missingId;
      }

      id = R.id.text_external_link;
      TextView textExternalLink = ViewBindings.findChildViewById(rootView, id);
      if (textExternalLink == null) {
        break missingId;
      }

      id = R.id.text_external_link_description;
      TextView textExternalLinkDescription = ViewBindings.findChildViewById(rootView, id);
      if (textExternalLinkDescription == null) {
        break missingId;
      }

      id = R.id.text_message_1;
      TextView textMessage1 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage1 == null) {
        break missingId;
      }

      id = R.id.text_message_2;
      TextView textMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (textMessage2 == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_topic;
      TextView textTopic = ViewBindings.findChildViewById(rootView, id);
      if (textTopic == null) {
        break missingId;
      }

      id = R.id.video_hms;
      VideoView videoHms = ViewBindings.findChildViewById(rootView, id);
      if (videoHms == null) {
        break missingId;
      }

      id = R.id.video_view;
      ConstraintLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      ConstraintLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view; rootView must itself be a
      // ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityBroadcastBinding((ConstraintLayout) rootView, barrier, imageClose,
          imageHms, imagePause, imagePlay, imageReply, textExternalLink,
          textExternalLinkDescription, textMessage1, textMessage2, textTitle, textTopic, videoHms,
          videoView, viewBottom);
    }
    // For example, if image_play is absent, id still equals R.id.image_play, and getResourceName
    // turns it into a package:type/name string that names the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
