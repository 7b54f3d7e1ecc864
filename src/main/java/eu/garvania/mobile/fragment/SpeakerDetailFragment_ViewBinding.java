/*
 * Binds the four speaker views of a SpeakerDetailFragment and releases them. The constructor looks
 * each one up by id in the root view and stores it in the fragment's field, throwing if an id is
 * missing or the view has another type. unbind drops the fragment reference first, then nulls all
 * four fields; a second call throws.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.garvania.mobile.R;

public class SpeakerDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as used up.
   */
  private SpeakerDetailFragment target;

  /**
   * Must be called on the main thread, with a root that contains all four ids.
   */
  @UiThread
  public SpeakerDetailFragment_ViewBinding(SpeakerDetailFragment target, View source) {
    this.target = target;

    target.speakerImage = Utils.findRequiredViewAsType(source, R.id.img_circular_image_speaker, "field 'speakerImage'", CircleImageView.class);
    target.speakerFullName = Utils.findRequiredViewAsType(source, R.id.tv_speaker_full_name, "field 'speakerFullName'", TextView.class);
    target.tvCompanyRole = Utils.findRequiredViewAsType(source, R.id.tv_company_role, "field 'tvCompanyRole'", TextView.class);
    target.tvSpeakerDescription = Utils.findRequiredViewAsType(source, R.id.tv_speaker_description, "field 'tvSpeakerDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakerDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referencing the fragment even though nulling
    // continues below.
    this.target = null;

    target.speakerImage = null;
    target.speakerFullName = null;
    target.tvCompanyRole = null;
    target.tvSpeakerDescription = null;
  }
}
