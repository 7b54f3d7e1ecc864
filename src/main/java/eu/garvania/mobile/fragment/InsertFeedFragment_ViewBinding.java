/*
 * Connects InsertFeedFragment's form fields to the views of its layout. These are the title, date,
 * time and description inputs, two spinners, and an event search with its progress bar and hint.
 * They also include upload buttons for images, PDF and PPT files, a photo list, a switch with its
 * title, and the header and back controls. The constructor assigns each field from the source
 * tree, and unbind returns each one to null, once.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;

public class InsertFeedFragment_ViewBinding implements Unbinder {
  private InsertFeedFragment target;

  /**
   * The annotation marks this for the main thread, the only thread where views may be touched.
   */
  @UiThread
  public InsertFeedFragment_ViewBinding(InsertFeedFragment target, View source) {
    this.target = target;

    // Every lookup here is required, so the source tree must contain each id below, whether or not
    // the fragment later shows that view.
    target.etFeedTitle = Utils.findRequiredViewAsType(source, R.id.et_feed_title, "field 'etFeedTitle'", EditText.class);
    // The root is bound as NestedScrollView; the layout's root must stay that type or binding
    // throws.
    target.nestedRoot = Utils.findRequiredViewAsType(source, R.id.cnst_insert_feed_root, "field 'nestedRoot'", NestedScrollView.class);
    target.etFeedDate = Utils.findRequiredViewAsType(source, R.id.et_feed_date, "field 'etFeedDate'", EditText.class);
    target.etFeedTime = Utils.findRequiredViewAsType(source, R.id.et_feed_time, "field 'etFeedTime'", EditText.class);
    target.etFeedDescription = Utils.findRequiredViewAsType(source, R.id.et_feed_description, "field 'etFeedDescription'", EditText.class);
    // Two spinners are bound, this one and spinnerFeedLang at the end; each id must resolve to a
    // Spinner or a subclass of it, or the cast fails.
    target.spinnerRedirect = Utils.findRequiredViewAsType(source, R.id.spinner_feed_redirect, "field 'spinnerRedirect'", Spinner.class);
    // The search field, its ProgressBar and its hint text are three separate views with their own
    // ids, and all three must exist in the layout.
    target.autoCompleteSearch = Utils.findRequiredViewAsType(source, R.id.auto_complete_feed_search_event, "field 'autoCompleteSearch'", AutoCompleteTextView.class);
    target.tvFeedRedirect = Utils.findRequiredViewAsType(source, R.id.tv_feed_redirect_event, "field 'tvFeedRedirect'", TextView.class);
    target.btnUploadGallery = Utils.findRequiredViewAsType(source, R.id.btn_upload_photo, "field 'btnUploadGallery'", Button.class);
    // The field name rvPhotoes must match the fragment's field exactly, since the binder assigns
    // it directly by that name.
    target.rvPhotoes = Utils.findRequiredViewAsType(source, R.id.rv_photoes, "field 'rvPhotoes'", RecyclerView.class);
    target.btnInsertFeed = Utils.findRequiredViewAsType(source, R.id.btn_insert_feed, "field 'btnInsertFeed'", Button.class);
    target.btnUploadPDF = Utils.findRequiredViewAsType(source, R.id.btn_upload_pdf, "field 'btnUploadPDF'", Button.class);
    target.progressAutocomplete = Utils.findRequiredViewAsType(source, R.id.progress_autocomplete, "field 'progressAutocomplete'", ProgressBar.class);
    target.tvAutocompleteHint = Utils.findRequiredViewAsType(source, R.id.tv_autocomplete_feed_hint, "field 'tvAutocompleteHint'", TextView.class);
    target.tvFeedHeader = Utils.findRequiredViewAsType(source, R.id.tv_insert_feed_header, "field 'tvFeedHeader'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_feed_back, "field 'imgBack'", ImageView.class);
    target.tvPDFName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPDFName'", TextView.class);
    target.linearBtns = Utils.findRequiredViewAsType(source, R.id.linear_buttons_layout, "field 'linearBtns'", LinearLayout.class);
    target.btnUploadPPT = Utils.findRequiredViewAsType(source, R.id.btn_upload_ppt, "field 'btnUploadPPT'", Button.class);
    // This is android.widget.Switch, so a layout using a switch class outside that hierarchy, such
    // as SwitchCompat, would fail this cast.
    target.switchAmbroImg = Utils.findRequiredViewAsType(source, R.id.switch_ambro_image, "field 'switchAmbroImg'", Switch.class);
    target.tvAmbroImgTitle = Utils.findRequiredViewAsType(source, R.id.tv_ambro_image_title, "field 'tvAmbroImgTitle'", TextView.class);
    target.spinnerFeedLang = Utils.findRequiredViewAsType(source, R.id.spinner_feed_lang, "field 'spinnerFeedLang'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind clears the same fields the constructor sets; a field added to one list must be added
    // to the other, or it stays referenced after unbind.
    InsertFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedTitle = null;
    target.nestedRoot = null;
    target.etFeedDate = null;
    target.etFeedTime = null;
    target.etFeedDescription = null;
    target.spinnerRedirect = null;
    target.autoCompleteSearch = null;
    target.tvFeedRedirect = null;
    target.btnUploadGallery = null;
    target.rvPhotoes = null;
    target.btnInsertFeed = null;
    target.btnUploadPDF = null;
    target.progressAutocomplete = null;
    target.tvAutocompleteHint = null;
    target.tvFeedHeader = null;
    target.imgBack = null;
    target.tvPDFName = null;
    target.linearBtns = null;
    target.btnUploadPPT = null;
    target.switchAmbroImg = null;
    target.tvAmbroImgTitle = null;
    target.spinnerFeedLang = null;
  }
}
