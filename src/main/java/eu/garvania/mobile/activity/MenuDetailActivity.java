/*
 * Hosts a detail screen that starts with MenuFragment in one frame and whose toolbar offers back,
 * search, clear-search and filter actions. Each toolbar event finds the fragment showing at that
 * moment; for a BaseMeetingContainerFragment it looks one level deeper, at the child in that
 * fragment's own frame. The archive, participations or subscriptions list found there receives
 * searches, the filter screen and the chosen filters. Back presses use the same lookup to decide
 * whether the activity's or the container's back stack is popped. A touch outside a focused text
 * field hides the keyboard.
 */
package eu.garvania.mobile.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import eu.garvania.mobile.R;
import eu.garvania.mobile.adapter.ParticipationsAdapter;
import eu.garvania.mobile.adapter.SubscriptionAdapter;
import eu.garvania.mobile.fragment.ArchiveFragment;
import eu.garvania.mobile.fragment.BaseMeetingContainerFragment;
import eu.garvania.mobile.fragment.CompaniesFragment;
import eu.garvania.mobile.fragment.FilterFragment;
import eu.garvania.mobile.fragment.MenuFragment;
import eu.garvania.mobile.fragment.ParticipationsFragment;
import eu.garvania.mobile.fragment.SubscriptionsFragment;
import eu.garvania.mobile.model.AreaFilterModel;
import eu.garvania.mobile.utils.FragmentCallback;
import eu.garvania.mobile.utils.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MenuDetailActivity
    extends AppCompatActivity
    implements View.OnClickListener , TextView.OnEditorActionListener , TextWatcher ,
    FragmentCallback
{
  @BindView( R.id.img_toolbar_3points )  public ImageView     img3Points;
  @BindView( R.id.circle_img_toolbar_user_image ) public CircleImageView imgBack;
  @BindView( R.id.img_toolbar_search ) public ImageView   imgToolbarSearch;
  @BindView( R.id.et_toolbar_search ) public EditText    etSearchDetail;
  @BindView( R.id.img_toolbar_cancel_search ) public ImageView imgCancelSearch;
  @BindView( R.id.img_toolbar_add_or_filter ) public ImageView   imgToolbarAddOrFilter;
  @BindView( R.id.toolbar_search_root ) public Toolbar   toolbarSearch;
  public boolean changedFilters = false;
  public String  isSubscribed   = "-1";


  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );
    setContentView( R.layout.activity_detail );

    // Binding must follow setContentView, because the views are looked up in the window's decor
    // view.
    ButterKnife.bind( this );

    img3Points.setVisibility( View.GONE );
    // The slot that shows a user image in the shared toolbar layout is reused here as a back
    // button with an arrow icon.
    Glide.with( this )
         .load( getResources().getDrawable( R.drawable.ic_back_arrow_icon ) )
         .into( imgBack );
    Glide.with( this )
         .load( getResources().getDrawable( R.drawable.ic_filter_icon ) )
         .into( imgToolbarAddOrFilter );

    imgBack.setOnClickListener( this );
    imgToolbarSearch.setOnClickListener( this );
    imgToolbarAddOrFilter.setOnClickListener( this );
    imgCancelSearch.setOnClickListener( this );
    etSearchDetail.setOnEditorActionListener( this );
    etSearchDetail.addTextChangedListener( this );

    // The menu is placed without a back stack entry, so a back press while it shows goes to super
    // and leaves the activity.
    getSupportFragmentManager().beginTransaction()
        .replace( R.id.frame_activity_detail , new MenuFragment() ).commitAllowingStateLoss();
  }


  @Override
  public void onClick( View v )
  {
    // The checks are separate ifs compared by identity; a view matches at most one, so the order
    // does not matter.
    if ( v == imgBack )
    {
      onBackPressed();
    }
    if ( v == imgToolbarSearch )
    {
      searchBasedOnFragment();
    }
    if ( v == imgCancelSearch )
    {
      // Clears the query, then runs the same reload as the search icon.
      etSearchDetail.setText( "" );
      searchBasedOnFragment();
    }
    if ( v == imgToolbarAddOrFilter )
    {
      // Acts only when the container shows one of the three list fragments; otherwise the filter
      // icon does nothing.
      Fragment baseFragment = getSupportFragmentManager().findFragmentById( R.id.frame_activity_detail );
      if ( baseFragment instanceof BaseMeetingContainerFragment )
      {
        Fragment containerFrag = baseFragment.getChildFragmentManager().findFragmentById( R.id.frame_meeting_container );
        if ( containerFrag instanceof ArchiveFragment )
        {
          // The list's current filters go to FilterFragment as a JSON string, so the filter screen
          // can start from them.
          String fragmentFiltersJSon = new Gson().toJson( ( ( ArchiveFragment ) containerFrag ).fragmentFiltersArray );
          // The search toolbar is hidden while the filter screen is open.
          toolbarSearch.setVisibility( View.GONE );

          ( ( BaseMeetingContainerFragment ) baseFragment ).getChildFragmentManager()
                                                           .beginTransaction()
                                                           .replace(
                                                               R.id.frame_meeting_container ,
                                                               FilterFragment.newInstance( fragmentFiltersJSon ) )
                                                           .addToBackStack( null )
                                                           .commitAllowingStateLoss();
        }
        else if ( containerFrag instanceof ParticipationsFragment )
        {
          String fragmentFiltersJSon = new Gson().toJson( ( ( ParticipationsFragment ) containerFrag ).fragmentFiltersArray );
          toolbarSearch.setVisibility( View.GONE );

          ( ( BaseMeetingContainerFragment ) baseFragment ).getChildFragmentManager()
                                                           .beginTransaction()
                                                           .replace(
                                                               R.id.frame_meeting_container ,
                                                               FilterFragment.newInstance( fragmentFiltersJSon ) )
                                                           .addToBackStack( null )
                                                           .commitAllowingStateLoss();
        }
        else if ( containerFrag instanceof SubscriptionsFragment )
        {
          String fragmentFiltersJSon = new Gson().toJson( ( ( SubscriptionsFragment ) containerFrag ).fragmentFiltersArray );
          toolbarSearch.setVisibility( View.GONE );

          ( ( BaseMeetingContainerFragment ) baseFragment ).getChildFragmentManager()
                                                           .beginTransaction()
                                                           .replace(
                                                               R.id.frame_meeting_container ,
                                                               FilterFragment.newInstance( fragmentFiltersJSon ) )
                                                           .addToBackStack( null )
                                                           .commitAllowingStateLoss();
        }
      }
    }
  }


  @Override
  public void onBackPressed()
  {
    // Decides what to pop from the fragment in the detail frame and, for a container, from its
    // child.
    Fragment f = getSupportFragmentManager().findFragmentById( R.id.frame_activity_detail );
    if ( f instanceof MenuFragment )
    {
      super.onBackPressed();
    }
    else if ( f instanceof BaseMeetingContainerFragment )
    {
      if ( f.isAdded() )
      {

        Fragment containerFrag = ( ( BaseMeetingContainerFragment ) f ).getChildFragmentManager().findFragmentById( R.id.frame_meeting_container );

        // With a list showing, the whole container is left by popping the activity stack; with
        // anything else, such as the filter screen, only the child stack is popped, which returns
        // to the list.
        if ( containerFrag instanceof ParticipationsFragment ||
             containerFrag instanceof ArchiveFragment ||
             containerFrag instanceof SubscriptionsFragment )
        {
          getSupportFragmentManager().popBackStack();
        }
        else
        {
          f.getChildFragmentManager().popBackStack();
        }
      }
      else
      {
        getSupportFragmentManager().popBackStack();
      }
    }
    else
    {
      getSupportFragmentManager().popBackStack();
    }
  }


  @Override
  public boolean onEditorAction( TextView textView , int actionId , KeyEvent event )
  {
    // Search runs on an Enter key event, on any key event whose action is not ACTION_DOWN, or on
    // the Done action; a hardware Enter giving both a down and an up event matches on each.
    if ( ( event != null && ( event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) ) ||
         ( event != null && ( event.getAction() != KeyEvent.ACTION_DOWN ) ) ||
         ( actionId == EditorInfo.IME_ACTION_DONE ) )
    {
      searchBasedOnFragment();
    }
    // Returning false leaves the editor's own handling of the action in place.
    return false;
  }


  private void searchBasedOnFragment( )
  {
    Fragment f = getSupportFragmentManager().findFragmentById( R.id.frame_activity_detail );
    if ( f instanceof BaseMeetingContainerFragment )
    {
      Fragment nested = f.getChildFragmentManager().findFragmentById( R.id.frame_meeting_container );
      if ( nested instanceof ArchiveFragment )
      {
        // Paging restarts at page 1 with a zero record count before page 1 is requested; archive
        // and participations both use ParticipationsAdapter's static counters.
        ParticipationsAdapter.pg = 1;
        ParticipationsAdapter.countRecord = 0;
        ( ( ArchiveFragment ) nested ).getArchive( ParticipationsAdapter.pg , false );
      }
      else if ( nested instanceof ParticipationsFragment )
      {
        ParticipationsAdapter.pg = 1;
        ParticipationsAdapter.countRecord = 0;
        ( ( ParticipationsFragment ) nested ).getMyParticipations( ParticipationsAdapter.pg , false );
      }
      else if ( nested instanceof SubscriptionsFragment )
      {
        SubscriptionAdapter.pg = 1;
        SubscriptionAdapter.countRecord = 0;
        ( ( SubscriptionsFragment ) nested ).getMySubscriptions( SubscriptionAdapter.pg , false );
      }
    }
    else if ( f instanceof CompaniesFragment )
    {
      ( ( CompaniesFragment ) f ).getCompanies();
    }
  }


  @Override
  public void beforeTextChanged( CharSequence s , int start , int count , int after )
  {
  }


  @Override
  public void onTextChanged( CharSequence s , int start , int before , int count )
  {
  }


  @Override
  public void afterTextChanged( Editable s )
  {
    // Whitespace-only text counts as empty, so "  " hides the clear icon.
    if ( s.toString().trim().isEmpty() )
    {
      imgCancelSearch.setVisibility( View.GONE );
    }
    else
    {
      if ( imgCancelSearch.getVisibility() == View.GONE )
      {
        imgCancelSearch.setVisibility( View.VISIBLE );
      }
    }
  }


  public void setLocale( )
  {
    // Affects only resources loaded after this call; text already shown keeps the old language
    // until it is loaded again.
    String languageToLoad = Preferences.getLanguage( getBaseContext() );
    Locale locale = new Locale( languageToLoad );
    Locale.setDefault( locale );
    Configuration config = new Configuration();
    config.locale = locale;
    getBaseContext().getResources().updateConfiguration(
        config ,
        getBaseContext().getResources().getDisplayMetrics() );
  }


  @Override
  public void getFilters(
      final String                         typeFilter ,
      final List< String >                 tematicheArray ,
      final List< String >                 geograficheArray ,
      final ArrayList< AreaFilterModel > arrayFilterList )
  {
    // A no-argument Handler posts to the calling thread's looper, so this must be called on a
    // looper thread, normally the main thread.
    new Handler().postDelayed( new Runnable()
    {
      @Override
      public void run( )
      {
        // The fragment is looked up when the task runs, 200 ms later, not when the filters arrive;
        // if no list fragment is in the container then, the filters are dropped.
        Fragment baseFragment = getSupportFragmentManager().findFragmentById( R.id.frame_activity_detail );
        if ( baseFragment instanceof BaseMeetingContainerFragment )
        {
          Fragment containerFrag = baseFragment.getChildFragmentManager().findFragmentById( R.id.frame_meeting_container );
          if ( containerFrag instanceof ArchiveFragment )
          {
            ( ( ArchiveFragment ) containerFrag ).getFilters( typeFilter , tematicheArray , geograficheArray , arrayFilterList );
          }
          else if ( containerFrag instanceof ParticipationsFragment )
          {
            ( ( ParticipationsFragment ) containerFrag ).getFilters( typeFilter , tematicheArray , geograficheArray , arrayFilterList );
          }
          else if ( containerFrag instanceof SubscriptionsFragment )
          {
            ( ( SubscriptionsFragment ) containerFrag ).getFilters( typeFilter , tematicheArray , geograficheArray , arrayFilterList );
          }
        }
      }
    } , 200 );
  }


  // hiding keyboard when touching outside
  @Override
  public boolean dispatchTouchEvent( MotionEvent event )
  {
    // The keyboard check runs before normal dispatch, and the event is still passed on whether or
    // not the keyboard was hidden.
    try
    {
      if ( event.getAction() == MotionEvent.ACTION_DOWN )
      {
        View v = getCurrentFocus();
        if ( v instanceof EditText )
        {
          Rect outRect = new Rect();
          // Both the visible rectangle and the raw touch point are in window-level pixels: a tap
          // at (500, 900) with the field at (40, 60)–(680, 140) falls outside, clears focus and
          // hides the keyboard.
          v.getGlobalVisibleRect( outRect );
          if ( !outRect.contains( ( int ) event.getRawX() , ( int ) event.getRawY() ) )
          {
            v.clearFocus();
            final InputMethodManager imm = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );
            if ( imm != null )
            {
              imm.hideSoftInputFromWindow( v.getWindowToken() , 0 );
            }
          }
        }
      }
      return super.dispatchTouchEvent( event );
    }
    catch ( IllegalArgumentException e )
    {
      // An IllegalArgumentException from dispatch is logged, and the event is reported as
      // unhandled by returning false.
      e.printStackTrace();
    }
    return false;
  }
}
