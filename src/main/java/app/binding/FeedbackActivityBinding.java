/*
 * Binds the views of the activity_feedback layout, rooted at a LinearLayout, to six typed fields.
 * Both inflate overloads build the tree and pass its root to bind. bind resolves each child by id
 * in a fixed order and constructs the object only when all six are present; otherwise it throws,
 * naming the id that was absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welsatec.fz.R;

public final class FeedbackActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed out by getRoot as a LinearLayout rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvInputCount;

  @NonNull
  public final TextView tvTitle;

  private FeedbackActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etContact,
      @NonNull EditText etFeedback, @NonNull LinearLayout llBack, @NonNull TextView tvCommit,
      @NonNull TextView tvInputCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etFeedback = etFeedback;
    this.llBack = llBack;
    this.tvCommit = tvCommit;
    this.tvInputCount = tvInputCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the new root as the return value. The addView below attaches it
    // only on request, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to that lookup's id. So when several views are missing, the order of these six lookups
    // decides which id is reported.
    missingId: {
      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.ll_back;
      // findChildViewById returns a generic type that is cast at this assignment, so a view of
      // another type under ll_back throws ClassCastException here.
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_input_count;
      TextView tvInputCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only once all six views are found; the root itself must be a LinearLayout for this
      // cast to succeed.
      return new FeedbackActivityBinding((LinearLayout) rootView, etContact, etFeedback, llBack,
          tvCommit, tvInputCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If tv_commit were absent, the message would end in that view's full resource name, ending
    // with id/tv_commit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
