/*
 * Connects the fragment's four view fields to the views with matching ids in the inflated layout,
 * and clears them again on unbind.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;
import eu.garvania.mobile.graphic.BetterRecyclerView;

public class DocumentSectionFragment_ViewBinding implements Unbinder {
  private DocumentSectionFragment target;

  public DocumentSectionFragment_ViewBinding(DocumentSectionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.rvDocs = Utils.findRequiredViewAsType(source, R.id.rv_doc_section, "field 'rvDocs'", BetterRecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_section_doc_back, "field 'imgBack'", ImageView.class);
    target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_doc_title, "field 'tvDocTitle'", TextView.class);
    target.cnstRoot = Utils.findRequiredViewAsType(source, R.id.cnst_section_doc_root, "field 'cnstRoot'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DocumentSectionFragment target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above catch any later call.
    this.target = null;

    target.rvDocs = null;
    target.imgBack = null;
    target.tvDocTitle = null;
    target.cnstRoot = null;
  }
}
