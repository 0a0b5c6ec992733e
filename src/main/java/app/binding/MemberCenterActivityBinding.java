/*
 * Inflates a screen layout with a ConstraintLayout root and holds thirteen required descendant
 * views: an app bar with its collapsing toolbar and toolbar, six images, one RecyclerView and
 * three text views. Both inflate overloads inflate without attaching, optionally add the root to
 * the given parent, and pass it to bind. bind resolves the thirteen IDs one at a time in a fixed
 * order and calls the private constructor only when all are found, so an instance never holds a
 * null view. An absent view aborts binding with an exception naming that view's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welsatec.fz.R;

public final class MemberCenterActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView activitiesCenter;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView levelFlag;

  @NonNull
  public final ImageView pilipalaRights;

  @NonNull
  public final ImageView shadow;

  /**
   * Only the reference is held; this class sets neither an adapter nor a layout manager on it.
   */
  @NonNull
  public final RecyclerView saleRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final TextView saleText;

  /**
   * Private, so instances come only from bind; argument order must match the call in bind, since
   * several adjacent parameters share a type and a swap would still compile.
   */
  private MemberCenterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageView activitiesCenter, @NonNull ImageView avatar, @NonNull ImageView back,
      @NonNull ImageView levelFlag, @NonNull ImageView pilipalaRights, @NonNull ImageView shadow,
      @NonNull RecyclerView saleRecyclerView, @NonNull Toolbar toolbar,
      @NonNull TextView nicknameText, @NonNull TextView orderText, @NonNull TextView saleText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.activitiesCenter = activitiesCenter;
    this.avatar = avatar;
    this.back = back;
    this.levelFlag = levelFlag;
    this.pilipalaRights = pilipalaRights;
    this.shadow = shadow;
    this.saleRecyclerView = saleRecyclerView;
    this.toolbar = toolbar;
    this.nicknameText = nicknameText;
    this.orderText = orderText;
    this.saleText = saleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root's layout_ attributes are not turned into LayoutParams,
    // so whoever adds the root supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true so that root is the inflated layout, not the
    // parent; the addView below then attaches it and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_member_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberCenterActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when one returns null and breaks out, id still
    // holds that view's ID for the message below; lookups after the first missing view never run.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      // findChildViewById searches the subtrees of the root's children, so the view is found at
      // any depth, but the root itself is never matched.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.iv_activities_center;
      ImageView activitiesCenter = ViewBindings.findChildViewById(rootView, id);
      if (activitiesCenter == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_level_flag;
      ImageView levelFlag = ViewBindings.findChildViewById(rootView, id);
      if (levelFlag == null) {
        break missingId;
      }

      id = R.id.iv_pilipala_rights;
      ImageView pilipalaRights = ViewBindings.findChildViewById(rootView, id);
      if (pilipalaRights == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.sale_rv;
      RecyclerView saleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (saleRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Resolved within this root only, so the same R.id.toolbar constant used by other layouts
      // does not clash here.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.tv_sale;
      TextView saleText = ViewBindings.findChildViewById(rootView, id);
      if (saleText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the ConstraintLayout cast throws
      // ClassCastException if the root is another type.
      return new MemberCenterActivityBinding((ConstraintLayout) rootView, appBarLayout,
          collapsingToolbarLayout, activitiesCenter, avatar, back, levelFlag, pilipalaRights,
          shadow, saleRecyclerView, toolbar, nicknameText, orderText, saleText);
    }
    // For example, if iv_back is missing but the four views before it are found, the message ends
    // with iv_back's full resource name, read from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
