/*
 * Connects a ProfileFragment to the views of its inflated layout and later releases them. The
 * constructor looks up twenty views in the given root by resource id, casts each one to its
 * declared widget type and stores it straight into a fragment field, so those fields must stay
 * visible to this package. unbind reverses that work field by field and may run only once per
 * instance. After it returns, the fragment holds no view and the binding holds no fragment.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.garvania.mobile.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ProfileFragment target;

  /**
   * Must run on the main thread; source is the root searched for every id below.
   */
  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source or the view is not
    // of the requested class, and the quoted field name appears in that message. A failure part
    // way leaves the fields already assigned above it in place.
    target.nestedRoot = Utils.findRequiredViewAsType(source, R.id.nested_profile_root, "field 'nestedRoot'", NestedScrollView.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_profile_company, "field 'etCompany'", EditText.class);
    target.etRole = Utils.findRequiredViewAsType(source, R.id.et_profile_role, "field 'etRole'", EditText.class);
    target.etOfficePhone = Utils.findRequiredViewAsType(source, R.id.et_profile_office_phone, "field 'etOfficePhone'", EditText.class);
    target.etCentralino = Utils.findRequiredViewAsType(source, R.id.et_profile_centralino, "field 'etCentralino'", EditText.class);
    target.etCellphone = Utils.findRequiredViewAsType(source, R.id.et_profile_cellphone, "field 'etCellphone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_profile_email, "field 'etEmail'", EditText.class);
    target.switchCellVisible = Utils.findRequiredViewAsType(source, R.id.switch_cellphone_visible, "field 'switchCellVisible'", SwitchCompat.class);
    target.switchEmailVisible = Utils.findRequiredViewAsType(source, R.id.switch_email_visible, "field 'switchEmailVisible'", SwitchCompat.class);
    target.switchInfoActive = Utils.findRequiredViewAsType(source, R.id.switch_info_note_active, "field 'switchInfoActive'", SwitchCompat.class);
    target.switchSemesterProgramActive = Utils.findRequiredViewAsType(source, R.id.switch_semester_program_active, "field 'switchSemesterProgramActive'", SwitchCompat.class);
    target.switchInfoWebActive = Utils.findRequiredViewAsType(source, R.id.switch_info_note_web_active, "field 'switchInfoWebActive'", SwitchCompat.class);
    target.switchOnDemandActive = Utils.findRequiredViewAsType(source, R.id.switch_on_demand_active, "field 'switchOnDemandActive'", SwitchCompat.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_profile_close, "field 'imgClose'", ImageView.class);
    target.circleImgUser = Utils.findRequiredViewAsType(source, R.id.circular_img_user_photo_profile, "field 'circleImgUser'", CircleImageView.class);
    target.circleImgAddImage = Utils.findRequiredViewAsType(source, R.id.circular_add_image, "field 'circleImgAddImage'", CircleImageView.class);
    target.btnProfileUpdate = Utils.findRequiredViewAsType(source, R.id.btn_profile_update, "field 'btnProfileUpdate'", Button.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_profile, "field 'tvUserName'", TextView.class);
    target.cnstProfileRoot = Utils.findRequiredViewAsType(source, R.id.cnst_profile_root, "field 'cnstProfileRoot'", ConstraintLayout.class);
    target.relativeProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'relativeProgress'", RelativeLayout.class);
  }

  /**
   * Subclasses that override this must call it, so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so once this returns the binding no
    // longer keeps the fragment reachable.
    this.target = null;

    // Nulling every field lets the views be garbage collected even while the fragment object lives
    // on; code that reads these fields after unbind sees null.
    target.nestedRoot = null;
    target.etCompany = null;
    target.etRole = null;
    target.etOfficePhone = null;
    target.etCentralino = null;
    target.etCellphone = null;
    target.etEmail = null;
    target.switchCellVisible = null;
    target.switchEmailVisible = null;
    target.switchInfoActive = null;
    target.switchSemesterProgramActive = null;
    target.switchInfoWebActive = null;
    target.switchOnDemandActive = null;
    target.imgClose = null;
    target.circleImgUser = null;
    target.circleImgAddImage = null;
    target.btnProfileUpdate = null;
    target.tvUserName = null;
    target.cnstProfileRoot = null;
    target.relativeProgress = null;
  }
}
