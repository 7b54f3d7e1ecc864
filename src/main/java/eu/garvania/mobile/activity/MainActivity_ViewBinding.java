/*
 * Looks up the ten views MainActivity's fields need inside a view tree, assigns them to that
 * activity, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, so the activity's content view must already be set when it runs. Each field is
 * filled by Utils.findRequiredViewAsType from an id, a field description for error messages and
 * the expected class. unbind may run only once per binding.
 */
package eu.garvania.mobile.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.garvania.mobile.R;

public class MainActivity_ViewBinding implements Unbinder
{
  /**
   * Set by the constructor and nulled by unbind; a null value is how a second unbind call is
   * detected.
   */
  private MainActivity target;

  public MainActivity_ViewBinding( MainActivity activity )
  {
    this( activity , activity.getWindow().getDecorView() );
  }


  public MainActivity_ViewBinding( MainActivity target , View view )
  {
    this.target = target;

    // A required lookup throws instead of leaving the field null when the id is missing from the
    // tree or the view has another class.
    target.viewPager = Utils.findRequiredViewAsType( view ,
        R.id.main_view_pager , "field 'viewPager'" , ViewPager.class );
    target.tabLayout = Utils.findRequiredViewAsType( view ,
        R.id.main_tab_layout , "field 'tabLayout'" , TabLayout.class );
    target.img3Points = Utils.findRequiredViewAsType( view ,
        R.id.img_toolbar_3points , "field 'img3Points'" , ImageView.class );
    target.imgToolbarUser = Utils.findRequiredViewAsType( view ,
        R.id.circle_img_toolbar_user_image , "field 'imgToolbarUser'" , CircleImageView.class );
    target.imgToolbarSearch = Utils.findRequiredViewAsType( view ,
        R.id.img_toolbar_search , "field 'imgToolbarSearch'" , ImageView.class );
    target.etSearch = Utils.findRequiredViewAsType( view ,
        R.id.et_toolbar_search , "field 'etSearch'" , EditText.class );
    target.imgCancelSearch = Utils.findRequiredViewAsType( view ,
        R.id.img_toolbar_cancel_search , "field 'imgCancelSearch'" , ImageView.class );
    target.imgToolbarAddOrFilter = Utils.findRequiredViewAsType( view ,
        R.id.img_toolbar_add_or_filter , "field 'imgToolbarAddOrFilter'" , ImageView.class );
    target.toolbarSearchMainActivity = Utils.findRequiredViewAsType( view ,
        R.id.toolbar_search_root , "field 'toolbarSearchMainActivity'" , Toolbar.class );
    target.coordinatorRoot = Utils.findRequiredViewAsType( view ,
        R.id.coordinator_main_root , "field 'coordinatorRoot'" , CoordinatorLayout.class );
  }


  @Override
  public void unbind( )
  {
    MainActivity target = this.target;

    // A second unbind finds the field already cleared and fails loudly.
    if ( target == null )
    {
      throw new IllegalStateException( "Bindings already cleared." );
    }

    this.target = null;

    // Dropping every view reference lets the views be collected even if the activity object is
    // still referenced after its layout is gone.
    target.viewPager = null;
    target.tabLayout = null;
    target.img3Points = null;
    target.imgToolbarUser = null;
    target.imgToolbarSearch = null;
    target.etSearch = null;
    target.imgCancelSearch = null;
    target.imgToolbarAddOrFilter = null;
    target.toolbarSearchMainActivity = null;
    target.coordinatorRoot = null;
  }
}
