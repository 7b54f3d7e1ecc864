/*
 * Binds the list and back button of a ProgramSectionFragment and clears them again. The
 * constructor assigns both fields from the root view, throwing if either id is missing or has
 * another type. unbind nulls them and fails if called a second time.
 */
package eu.garvania.mobile.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import eu.garvania.mobile.R;
import eu.garvania.mobile.graphic.BetterRecyclerView;

public class ProgramSectionFragment_ViewBinding implements Unbinder {
  private ProgramSectionFragment target;

  @UiThread
  public ProgramSectionFragment_ViewBinding(ProgramSectionFragment target, View source) {
    this.target = target;

    target.rvProgram = Utils.findRequiredViewAsType(source, R.id.rv_program_section, "field 'rvProgram'", BetterRecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_section_program_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets target be cleared first while the fields are still reachable for
    // nulling.
    ProgramSectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProgram = null;
    target.imgBack = null;
  }
}
