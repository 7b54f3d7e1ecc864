/*
 * Looks up the seven toolbar views that MenuDetailActivity's fields need inside a view tree,
 * assigns them, and sets them back to null on unbind. The one-argument constructor uses the
 * window's decor view, so setContentView must have run first. Each lookup throws if the id is
 * missing or the view has another class, and unbind may be called only once.
 */
package eu.garvania.mobile.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.garvania.mobile.R;

public class MenuDetailActivity_ViewBinding implements Unbinder
{
  /**
   * Non-null only between construction and the first unbind.
   */
  private MenuDetailActivity target;

  public MenuDetailActivity_ViewBinding( MenuDetailActivity activity )
  {
    this( activity , activity.getWindow().getDecorView() );
  }


  public MenuDetailActivity_ViewBinding( MenuDetailActivity target , View view )
  {
    this.target = target;

    target.img3Points = Utils.findRequiredViewAsType( view ,
        R.id.img_toolbar_3points , "field 'img3Points'" , ImageView.class );
    // The user-image circle view from the shared toolbar is bound to the field used as the back
    // button.
    target.imgBack = Utils.findRequiredViewAsType( view ,
        R.id.circle_img_toolbar_user_image , "field 'imgBack'" , CircleImageView.class );
    target.imgToolbarSearch = Utils.findRequiredViewAsType( view ,
        R.id.img_toolbar_search , "field 'imgToolbarSearch'" , ImageView.class );
    target.etSearchDetail = Utils.findRequiredViewAsType( view ,
        R.id.et_toolbar_search , "field 'etSearchDetail'" , EditText.class );
    target.imgCancelSearch = Utils.findRequiredViewAsType( view ,
        R.id.img_toolbar_cancel_search , "field 'imgCancelSearch'" , ImageView.class );
    target.imgToolbarAddOrFilter = Utils.findRequiredViewAsType( view ,
        R.id.img_toolbar_add_or_filter , "field 'imgToolbarAddOrFilter'" , ImageView.class );
    target.toolbarSearch = Utils.findRequiredViewAsType( view ,
        R.id.toolbar_search_root , "field 'toolbarSearch'" , Toolbar.class );
  }


  @Override
  public void unbind( )
  {
    MenuDetailActivity target = this.target;

    // A repeated unbind finds no target and throws.
    if ( target == null )
    {
      throw new IllegalStateException( "Bindings already cleared." );
    }

    this.target = null;

    // Clearing the fields releases the views so they can be collected after the layout is gone.
    target.img3Points = null;
    target.imgBack = null;
    target.imgToolbarSearch = null;
    target.etSearchDetail = null;
    target.imgCancelSearch = null;
    target.imgToolbarAddOrFilter = null;
    target.toolbarSearch = null;
  }
}
