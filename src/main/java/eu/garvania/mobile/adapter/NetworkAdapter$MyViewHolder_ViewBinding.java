/*
 * Attaches the network row holder's eight view fields to the views with the matching IDs in the
 * row, and clears them again on unbind. The background colour view is taken as a plain View, while
 * the others are checked against their widget types. Unbind drops the stored holder before nulling
 * its fields, so a second call throws instead of running again.
 */
package eu.garvania.mobile.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class NetworkAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NetworkAdapter.MyViewHolder target;

  public NetworkAdapter$MyViewHolder_ViewBinding(NetworkAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing ID, or a view of another type, throws with the quoted
    // field text in its message.
    target.viewBackgroundColor = Utils.findRequiredView(source, R.id.view_background_color, "field 'viewBackgroundColor'");
    target.tvInitials = Utils.findRequiredViewAsType(source, R.id.tv_network_name_initials, "field 'tvInitials'", TextView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_network_full_name, "field 'tvFullName'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_network_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyRole = Utils.findRequiredViewAsType(source, R.id.tv_network_company_role, "field 'tvCompanyRole'", TextView.class);
    target.imgBtnPhone = Utils.findRequiredViewAsType(source, R.id.btn_img_phone, "field 'imgBtnPhone'", ImageButton.class);
    target.imgBtnEmail = Utils.findRequiredViewAsType(source, R.id.btn_img_email, "field 'imgBtnEmail'", ImageButton.class);
    // relativeNetwork is the view whose layout params NetworkAdapter replaces to set row margins.
    target.relativeNetwork = Utils.findRequiredViewAsType(source, R.id.relative_network_root_row, "field 'relativeNetwork'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NetworkAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackgroundColor = null;
    target.tvInitials = null;
    target.tvFullName = null;
    target.tvCompanyName = null;
    target.tvCompanyRole = null;
    target.imgBtnPhone = null;
    target.imgBtnEmail = null;
    target.relativeNetwork = null;
  }
}
