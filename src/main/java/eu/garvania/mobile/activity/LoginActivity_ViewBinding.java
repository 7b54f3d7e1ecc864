/*
 * Binds LoginActivity's annotated view fields by finding each id under a root view and casting it
 * to the field's type, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as the root, so it only works after setContentView. The quoted field
 * description is used in the error raised when a required view is missing or has the wrong type.
 */
package eu.garvania.mobile.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.garvania.mobile.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.et_account_user_password, "field 'editTextPassword'", TextInputEditText.class);
    target.editTextUsername = Utils.findRequiredViewAsType(source, R.id.et_account_user_email, "field 'editTextUsername'", EditText.class);
    target.tvNeedHelp = Utils.findRequiredViewAsType(source, R.id.tv_need_help, "field 'tvNeedHelp'", TextView.class);
    target.tvAppTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'tvAppTitle'", TextView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_input_username, "field 'txtUsername'", TextInputLayout.class);
    target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_login_root, "field 'linearRoot'", LinearLayout.class);
  }

  /**
   * unbind runs only once: the target reference is dropped first, so a second call finds it null
   * and throws. All seven bound fields are then nulled, so the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.editTextPassword = null;
    target.editTextUsername = null;
    target.tvNeedHelp = null;
    target.tvAppTitle = null;
    target.txtUsername = null;
    target.linearRoot = null;
  }
}
