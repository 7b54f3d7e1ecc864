/*
 * Fills the annotated view fields of a ContactUsFragment from its inflated layout and sets them
 * back to null on unbind.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ContactUsFragment target;

  /**
   * Looks up each of the ten views by id. If an id is missing or holds another view type, the
   * lookup fails at bind time with an error naming the field, rather than leaving a null for
   * onClick to hit later.
   */
  public ContactUsFragment_ViewBinding(ContactUsFragment target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_contact_back, "field 'imgBack'", ImageView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.img_contact_phone, "field 'imgPhone'", ImageView.class);
    target.imgEmail = Utils.findRequiredViewAsType(source, R.id.img_contact_email, "field 'imgEmail'", ImageView.class);
    target.tvPhoneAP = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone_ap, "field 'tvPhoneAP'", TextView.class);
    target.tvEmailAP = Utils.findRequiredViewAsType(source, R.id.tv_contact_email_ap, "field 'tvEmailAP'", TextView.class);
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.et_contact_subject, "field 'etSubject'", EditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_contact_message, "field 'etMessage'", EditText.class);
    target.btnSendMessage = Utils.findRequiredViewAsType(source, R.id.btn_contact_send_message, "field 'btnSendMessage'", Button.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_contact_us, "field 'nestedScrollView'", NestedScrollView.class);
    target.etUserEmail = Utils.findRequiredViewAsType(source, R.id.et_contact_user_email, "field 'etUserEmail'", EditText.class);
  }

  /**
   * May run only once: the second call throws IllegalStateException. Clearing the fields stops the
   * fragment from holding its views after they are gone.
   */
  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.imgPhone = null;
    target.imgEmail = null;
    target.tvPhoneAP = null;
    target.tvEmailAP = null;
    target.etSubject = null;
    target.etMessage = null;
    target.btnSendMessage = null;
    target.nestedScrollView = null;
    target.etUserEmail = null;
  }
}
