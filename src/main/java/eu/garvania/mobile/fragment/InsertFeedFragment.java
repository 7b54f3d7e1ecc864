/*
 * Shows a form for creating, editing or translating a feed entry and sends it to the server
 * through VolleyRequest.insertFeed. The form holds a title, description, date, time, language, a
 * redirect target and photos or an attached document. onCreate decodes the feed passed in the
 * arguments. onCreateView binds the views, builds the language and redirect spinners and, when a
 * feed was passed, fills the form through setDataForEdit. The redirect spinner position, kept in
 * posSelected, decides which widgets are shown, which suggestion search afterTextChanged starts
 * and which id onClick copies into the InsertFeedModel. Camera, gallery and document pickers
 * report back through onActivityResult into photoList and attachedFileUri.
 */
package eu.garvania.mobile.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import eu.garvania.mobile.R;
import eu.garvania.mobile.activity.MainActivity;
import eu.garvania.mobile.adapter.PhotoAdapter;
import eu.garvania.mobile.model.FeedModel;
import eu.garvania.mobile.model.InsertFeedModel;
import eu.garvania.mobile.model.LanguageModel;
import eu.garvania.mobile.model.Photo;
import eu.garvania.mobile.net.VolleyCallback;
import eu.garvania.mobile.utils.Constants;
import eu.garvania.mobile.utils.FileUtil;
import eu.garvania.mobile.utils.Preferences;
import eu.garvania.mobile.utils.Util;
import eu.garvania.mobile.utils.VolleyRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher for the suggestion field and as the single click listener for the
 * buttons, the date field and the time field. onClick tells the sources apart by comparing view
 * identity.
 */
public class InsertFeedFragment extends Fragment implements
        TextWatcher,
        View.OnClickListener {

    /**
     * Binary size steps, each 1024 times the one before. bytes2String uses them to pick a unit,
     * and onClick uses SPACE_MB for the 5 MB upload limit.
     */
    public static final double SPACE_KB = 1024;
    public static final double SPACE_MB = 1024 * SPACE_KB;
    public static final double SPACE_GB = 1024 * SPACE_MB;
    public static final double SPACE_TB = 1024 * SPACE_GB;

    @BindView(R.id.cnst_insert_feed_root)
    protected NestedScrollView nestedRoot;

    @BindView(R.id.tv_insert_feed_header)
    protected TextView tvFeedHeader;

    @BindView(R.id.btn_upload_photo)
    protected Button btnUploadGallery;

    @BindView(R.id.btn_upload_pdf)
    protected Button btnUploadPDF;

    @BindView(R.id.btn_upload_ppt)
    protected Button btnUploadPPT;

    @BindView(R.id.btn_insert_feed)
    protected Button btnInsertFeed;

    @BindView(R.id.img_feed_back)
    protected ImageView imgBack;

    @BindView(R.id.tv_pdf_name)
    protected TextView tvPDFName;

    @BindView(R.id.et_feed_title)
    protected EditText etFeedTitle;

    @BindView(R.id.spinner_feed_redirect)
    protected Spinner spinnerRedirect;


    @BindView(R.id.et_feed_date)
    protected EditText etFeedDate;

    @BindView(R.id.et_feed_time)
    protected EditText etFeedTime;

    @BindView(R.id.et_feed_description)
    protected EditText etFeedDescription;

    /**
     * Serves two purposes: for the link redirect it holds the typed URL, and for event, document
     * and video it is the search box whose picked suggestion sets autoselectID.
     */
    @BindView(R.id.auto_complete_feed_search_event)
    protected AutoCompleteTextView autoCompleteSearch;

    @BindView(R.id.rv_photoes)
    protected RecyclerView rvPhotoes;

    @BindView(R.id.spinner_feed_lang)
    protected Spinner spinnerFeedLang;

    /**
     * Holds the PDF and PowerPoint upload buttons. The redirect listener shows it only for the
     * file position, 5.
     */
    @BindView(R.id.linear_buttons_layout)
    protected LinearLayout linearBtns;

    @BindView(R.id.tv_feed_redirect_event)
    protected TextView tvFeedRedirect;

    @BindView(R.id.tv_autocomplete_feed_hint)
    protected TextView tvAutocompleteHint;

    @BindView(R.id.progress_autocomplete)
    protected ProgressBar progressAutocomplete;

    /**
     * Its checked state is sent as use_ambro_image, "1" or "0". The redirect listener shows it
     * only for the event, document and video positions.
     */
    @BindView(R.id.switch_ambro_image)
    protected Switch switchAmbroImg;

    @BindView(R.id.tv_ambro_image_title)
    protected TextView tvAmbroImgTitle;

    private PhotoAdapter photoAdapter;

    private Context context;

    private Util util;

    /**
     * fileUri is the image source for request code 1: either the MediaStore row created for the
     * camera or the gallery item returned in the result. attachedFileUri is the document picked
     * with request code 3 or 4, and insertFeed uploads it.
     */
    private Uri fileUri, attachedFileUri;


    /**
     * Builds the fragment with a Gson-encoded FeedModel and the edit mode. A null or empty
     * feedString leaves feedModel null in onCreate, and the form then opens as a new feed.
     */
    public static InsertFeedFragment newInstance(String feedString, String editFeedType){

        InsertFeedFragment fragment = new InsertFeedFragment();
        Bundle args = new Bundle();
        args.putString("feedString", feedString);
        args.putString("editFeedType", editFeedType);

        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so
     * arguments travel in the Bundle set by newInstance.
     */
    public InsertFeedFragment() { }


    private ArrayAdapter<String> autocompleteAdapter;
    /**
     * Display titles for the dropdown, filled together with suggestionIDArrayList in the
     * suggestion callbacks and cleared together with it when the redirect changes.
     */
    private ArrayList<String> suggestionsArrayList = new ArrayList<>();
    /**
     * Replaced in onCreateView by the list decoded from preferences, with a placeholder of id "0"
     * inserted at index 0. setDataForEdit may then remove entries in place.
     */
    private ArrayList<LanguageModel> languagesArrayList = new ArrayList<>();
    private ArrayList<Integer> suggestionIDArrayList = new ArrayList<>();
    private LanguageModel currentLang;

    private ArrayAdapter<LanguageModel> languageAdapter;

    private ArrayAdapter<String> redirectAdapter;

    /**
     * Current position in redirectList. It stays -1 until the redirect spinner first reports a
     * selection.
     */
    private int posSelected=-1;

    private List<Photo> photoList = new ArrayList<>();

    private boolean firstTime = true;

    /**
     * Holds either the server id of the picked suggestion or a marker value. -1 means the text was
     * edited and nothing is picked, -2 means the redirect type was just changed, and onClick sets
     * 999 for types that need no pick.
     */
    private int autoselectID=-1;

    /**
     * Redirect code sent with the feed. The listener maps spinner position 1 to "0" through
     * position 5 to "4", and every other position to "5".
     */
    private String redirectValue="-1";

    private FeedModel feedModel;

    /**
     * "1" makes the form an edit and "2" a translation, judging by the header text each sets. Any
     * other value leaves the form as a new feed. The value is also passed to insertFeed.
     */
    private String editFeedType = "-1";

    // 0 = pdf, 1 = ppt, -1 = none
    private int fileType;

    /**
     * Stays false until the first getFeedTranslated response arrives. After that, choosing the
     * user's own language also fetches a translation.
     */
    private boolean doSearch=false;

    /**
     * Overwritten in onCreateView with the id of the language stored in preferences.
     */
    private String currentUserLangID = "IT";


    private Gson gson = new Gson();

    /**
     * dateFormat is the server's date shape and displayFormat the one shown in the date field.
     * Dates are converted between the two when loading a feed and when submitting.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private SimpleDateFormat displayFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
    private SimpleDateFormat updateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private List<String> redirectList;

    /**
     * Size of the attached document in bytes, as read in onActivityResult. It stays 0 when the
     * size cannot be found, and in that case the 5 MB check in onClick passes.
     */
    private long fileSize;

    /**
     * Divides by the largest unit that is still smaller than or equal to the size and keeps at
     * most two decimals. For example, 1536 bytes is at least 1024 and below 1048576, so it becomes
     * 1536/1024 and prints as "1.5 KB". 1500000 bytes gives 1.4305… and prints as "1.43 MB".
     */
    public static String bytes2String(long sizeInBytes) {

        NumberFormat nf = new DecimalFormat();
        nf.setMaximumFractionDigits(2);

        try {

            if( sizeInBytes < SPACE_KB ) {
                return nf.format(sizeInBytes) + " Byte(s)";
            } else if( sizeInBytes < SPACE_MB ) {
                return nf.format(sizeInBytes/SPACE_KB) + " KB";
            } else if( sizeInBytes < SPACE_GB ) {
                return nf.format(sizeInBytes/SPACE_MB) + " MB";
            } else if( sizeInBytes < SPACE_TB ) {
                return nf.format(sizeInBytes/SPACE_GB) + " GB";
            } else {
                return nf.format(sizeInBytes/SPACE_TB) + " TB";
            }

        } catch (Exception e) {
            // If formatting throws, the raw byte count is returned with no unit conversion.
            return sizeInBytes + " Byte(s)";
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments()!=null){
            String feedString=getArguments().getString("feedString");
            feedModel=gson.fromJson(feedString,FeedModel.class);

            String status=getArguments().getString("editFeedType");

            // An empty or missing type keeps the default "-1".
            if(!Util.isEmpty(status)){
                editFeedType = status;
            }
        }

    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);

        // Kept for the network callbacks and dialogs. Several calls cast it to MainActivity, so
        // the fragment expects to be hosted by that activity.
        this.context = ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_insert_feed, container, false);

        // Must run before any bound view is touched, because the annotated fields are null until
        // then.
        ButterKnife.bind(this, v);

        ((MainActivity)context).toolbarSearchMainActivity.setVisibility(View.GONE);

        util = new Util(context);

        // The adapter must exist before setDataForEdit fills photoList further down.
        initList();

        currentLang = Preferences.getLanguageDF(context);

        // The order of these items is relied on elsewhere. Index 0 is the placeholder; 1 is link,
        // 2 event, 3 document, 4 video, 5 file and 6 custom. The switch statements in the redirect
        // listener, afterTextChanged, setDataForEdit and onClick all use these positions.
        redirectList = Arrays.asList(getString(R.string.select),
                getString(R.string.link_2),
                getString(R.string.event_2),
                getString(R.string.document),
                getString(R.string.video_2),
                getString(R.string.file),
                getString(R.string.custom_feed));

        // On a tap that lifts while the field is not yet focused, this creates a
        // MyEditTextDatePicker. That object installs itself as the field's click listener in place
        // of this fragment, and its dialog opens from its own onClick, not from its constructor.
        // Returning false lets the EditText handle the touch as usual.
        etFeedDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
                    new MyEditTextDatePicker(context,etFeedDate);
                }

                return false;
            }
        });

        currentUserLangID = Preferences.getLanguageDF(context).getId();

        etFeedDate.setOnClickListener(this);
        btnUploadGallery.setOnClickListener(this);
        btnUploadPPT.setOnClickListener(this);
        btnInsertFeed.setOnClickListener(this);
        btnUploadPDF.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        etFeedTime.setOnClickListener(this);

        // The adapter is built on suggestionsArrayList itself. The suggestion callbacks later
        // replace it with a fresh adapter on the same list.
        autocompleteAdapter = new ArrayAdapter<>(context,R.layout.custom_dropdown_list_item, R.id.tv_dropdown, suggestionsArrayList);
        // A TextWatcher also fires when code calls setText, so the titles written by
        // getSingleMeeting, getSingleDoc, getSingleVideo and setDataForEdit pass through
        // afterTextChanged too.
        autoCompleteSearch.addTextChangedListener(this);
        autoCompleteSearch.setAdapter(autocompleteAdapter);

        // The position is in the dropdown, which the adapter's filter may have narrowed, so the
        // picked title is looked up in suggestionsArrayList, whose index is the same in
        // suggestionIDArrayList; both suggestion lists must stay the same length and order.
        autoCompleteSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                autoselectID = suggestionIDArrayList.get(suggestionsArrayList.indexOf(parent.getItemAtPosition(position)));
            }
        });

        languagesArrayList.clear();
        String langArray = Preferences.getLanguageArrayString(context);
        Type type = new TypeToken<ArrayList<LanguageModel>>() {}.getType();
        languagesArrayList = gson.fromJson(langArray, type);

        // Placeholder entry with id "0" at index 0. The adapter greys it out and disables it, so
        // it can be shown but not chosen from the dropdown.
        LanguageModel select = new LanguageModel();
        select.setId("0");
        select.setName(getString(R.string.lang));

        languagesArrayList.add(0,select);

        languageAdapter = new ArrayAdapter<LanguageModel>(context,R.layout.custom_dropdown_list_item_2, R.id.tv_dropdown, languagesArrayList){



            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = mView.findViewById(R.id.tv_dropdown);

                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }

                return mView;
            }

            @Override
            public boolean isEnabled(int position) {

                return position != 0;
            }
        };

        spinnerFeedLang.setAdapter(languageAdapter);
        // Each selection updates currentLang. Its code is used by the suggestion and single-item
        // requests, and its id by insertFeed.
        spinnerFeedLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                currentLang = languagesArrayList.get(position);

                // Fetches a translation only when a feed is loaded and a real language is chosen,
                // and then only if that language differs from the user's own or a translation was
                // already fetched once. Choosing the user's own language at first opening
                // therefore does not reload the feed already on screen.
                if(feedModel!=null && position>0){
                    if(!currentLang.getId().equals(currentUserLangID) || doSearch)
                    getFeedTranslated(feedModel.getId(),currentLang.getId());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        redirectAdapter = new ArrayAdapter<String>(context,R.layout.custom_dropdown_list_item_2, R.id.tv_dropdown, redirectList){



            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View mView = super.getDropDownView(position, convertView, parent);
                TextView mTextView = mView.findViewById(R.id.tv_dropdown);

                if (position == 0) {
                    mTextView.setTextColor(Color.GRAY);
                } else {
                    mTextView.setTextColor(Color.BLACK);
                }

                return mView;
            }

            @Override
            public boolean isEnabled(int position) {

                return position != 0;
            }
        };

        // The dropdown rows use the same layout as the closed spinner, so the getDropDownView
        // override finds R.id.tv_dropdown in both.
        redirectAdapter.setDropDownViewResource(R.layout.custom_dropdown_list_item_2);
        spinnerRedirect.setAdapter(redirectAdapter);

        spinnerRedirect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Every redirect change empties both suggestion lists and sets autoselectID to -2.
                // A pick made for one type therefore cannot carry over to another, and onClick
                // rejects -2 until a suggestion is picked or the type sets 999.
                posSelected = position;
                suggestionsArrayList.clear();
                suggestionIDArrayList.clear();
                autocompleteAdapter.clear();
                autoselectID=-2;

                switch (position){
                    case 1:
                        // A threshold of 9999 means the dropdown never opens while a URL is typed,
                        // since opening needs at least that many characters.
                        autoCompleteSearch.setThreshold(9999);
                        autoCompleteSearch.setVisibility(View.VISIBLE);
                        tvFeedRedirect.setVisibility(View.VISIBLE);
                        redirectValue="0";
                        autoCompleteSearch.setHint(null);
                        tvFeedRedirect.setText(context.getResources().getString(R.string.link));
                        linearBtns.setVisibility(View.GONE);
                        tvPDFName.setVisibility(View.GONE);
                        // Leaving the file type drops any attached document, so insertFeed gets no
                        // file for this redirect.
                        attachedFileUri=null;
                        fileSize=0;
                        fileType=-1;
                        switchAmbroImg.setVisibility(View.GONE);
                        tvAmbroImgTitle.setVisibility(View.GONE);
                        break;
                    case 2:
                        tvFeedRedirect.setText(context.getResources().getString(R.string.event));
                        // The dropdown filters from 3 characters, but afterTextChanged asks the
                        // server only once more than 4 trimmed characters are typed, which matches
                        // the 5-character hint.
                        autoCompleteSearch.setThreshold(3);
                        autoCompleteSearch.setVisibility(View.VISIBLE);
                        tvFeedRedirect.setVisibility(View.VISIBLE);
                        redirectValue="1";
                        autoCompleteSearch.setHint(context.getResources().getString(R.string.write_5_char));
                        linearBtns.setVisibility(View.GONE);
                        tvPDFName.setVisibility(View.GONE);
                        attachedFileUri=null;
                        fileSize=0;
                        fileType=-1;
                        switchAmbroImg.setVisibility(View.VISIBLE);
                        tvAmbroImgTitle.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        tvFeedRedirect.setText(context.getResources().getString(R.string.doc));
                        autoCompleteSearch.setThreshold(3);
                        autoCompleteSearch.setVisibility(View.VISIBLE);
                        tvFeedRedirect.setVisibility(View.VISIBLE);
                        redirectValue="2";
                        autoCompleteSearch.setHint(context.getResources().getString(R.string.write_5_char));
                        linearBtns.setVisibility(View.GONE);
                        tvPDFName.setVisibility(View.GONE);
                        attachedFileUri=null;
                        fileSize=0;
                        fileType=-1;
                        switchAmbroImg.setVisibility(View.VISIBLE);
                        tvAmbroImgTitle.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        tvFeedRedirect.setText(context.getResources().getString(R.string.video));
                        autoCompleteSearch.setThreshold(3);
                        autoCompleteSearch.setVisibility(View.VISIBLE);
                        tvFeedRedirect.setVisibility(View.VISIBLE);
                        redirectValue="3";
                        autoCompleteSearch.setHint(context.getResources().getString(R.string.write_5_char));
                        linearBtns.setVisibility(View.GONE);
                        tvPDFName.setVisibility(View.GONE);
                        attachedFileUri=null;
                        fileSize=0;
                        fileType=-1;
                        switchAmbroImg.setVisibility(View.VISIBLE);
                        tvAmbroImgTitle.setVisibility(View.VISIBLE);
                        break;
                    // Only the file type shows the upload buttons and hides the search field. The
                    // attachment is cleared so that it must be picked again.
                    case 5:
                        autoCompleteSearch.setThreshold(9999);
                        autoCompleteSearch.setVisibility(View.GONE);
                        tvFeedRedirect.setVisibility(View.GONE);
                        tvPDFName.setVisibility(View.GONE);
                        linearBtns.setVisibility(View.VISIBLE);
                        redirectValue="4";
                        autoCompleteSearch.setHint(null);
                        attachedFileUri=null;
                        fileSize=0;
                        fileType=-1;
                        switchAmbroImg.setVisibility(View.GONE);
                        tvAmbroImgTitle.setVisibility(View.GONE);
                        break;
                    // Reached for the placeholder, position 0, and custom, position 6. Both send
                    // redirect code "5".
                    default:
                        redirectValue="5";
                        autoCompleteSearch.setHint(null);
                        linearBtns.setVisibility(View.GONE);
                        tvPDFName.setVisibility(View.GONE);
                        autoCompleteSearch.setVisibility(View.GONE);
                        tvFeedRedirect.setVisibility(View.GONE);
                        switchAmbroImg.setVisibility(View.GONE);
                        tvAmbroImgTitle.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A new feed starts on position 1, the first real language after the placeholder. Editing
        // lets setDataForEdit choose the language.
        if(feedModel!=null) {
            setDataForEdit(feedModel,true);
        }else{
            spinnerFeedLang.setSelection(1);
        }

        return v;
    }

    /**
     * Sets up a horizontal strip showing photoList. The adapter shares that list, so adding to it
     * must be followed by notifyDataSetChanged.
     */
    private void initList(){

        photoAdapter=new PhotoAdapter(getActivity(), photoList);

        rvPhotoes.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        rvPhotoes.setAdapter(photoAdapter);
        rvPhotoes.setNestedScrollingEnabled(false);
        rvPhotoes.setHasFixedSize(true);
    }


    /**
     * Copies a feed into the form. With the flag true, which happens only when called from
     * onCreateView, it also trims the language list according to editFeedType and picks a
     * language. With false, as from a translation response, only the fields, redirect and photos
     * are refilled.
     */
    private void setDataForEdit(FeedModel editFeed, boolean fisrtTime){

        int selected=-1;

        if(fisrtTime){

            // The ids of the languages the feed already has. Adding "0" below changes this list
            // inside the model as well.
            ArrayList<String> idLang = editFeed.getLanguageModelArrayList();

            if(editFeedType.equals("2")){

                // "0" is added so the placeholder survives the filter that follows.
                idLang.add(0,"0");

                // In translate mode only the feed's existing languages are kept. The translation
                // is therefore chosen among those languages, and getFeedTranslated loads its text.
                Iterator<LanguageModel> it = languagesArrayList.iterator();
                LanguageModel p = null;
                while(it.hasNext()){
                    p = it.next();
                    if(!idLang.contains(p.getId())){
                        it.remove();
                    }
                }

                tvFeedHeader.setText(context.getResources().getString(R.string.translate_feed));
                btnInsertFeed.setText(context.getResources().getString(R.string.translate_feed));

            }else if(editFeedType.equals("1")){

                tvFeedHeader.setText(context.getResources().getString(R.string.edit_feed));
                btnInsertFeed.setText(context.getResources().getString(R.string.edit_feed));

                // In edit mode the languages the feed already has are removed. index counts the
                // entries that remain, so selected ends up as the spinner position of the user's
                // language. It stays -1 if that language was removed or absent. For example, if
                // the kept list is placeholder, A, B and the user's language is B, then selected
                // is 2.
                Iterator<LanguageModel> itt = languagesArrayList.iterator();
                LanguageModel pp = null;
                int index=-1;
                while(itt.hasNext()){

                    pp = itt.next();
                    if(idLang.contains(pp.getId())){
                        itt.remove();
                    }else{

                        // position within the remaining list
                        index++;

                        if(currentUserLangID.equals(pp.getId())){
                            selected=index;
                        }

                    }
                }

            }

            if(languagesArrayList.size()>0)
                languageAdapter.notifyDataSetChanged();


            // Translate mode, and any type other than "1", selects position 1, the first language
            // left after filtering.
            if(editFeedType.equals("1"))
                spinnerFeedLang.setSelection(selected);
            else
                spinnerFeedLang.setSelection(1);

        }

        // Titles come from the server as HTML; fromHtml reduces them to styled text for editing.
        etFeedTitle.setText(Html.fromHtml(editFeed.getTitle()));

        // Converts the stored date from the server format to the display format. If the text
        // cannot be parsed, it is shown as received.
        try {
            Date d = dateFormat.parse(editFeed.getCreation_date());
            if(d!=null)
            etFeedDate.setText(displayFormat.format(d));
            else
                etFeedDate.setText(editFeed.getCreation_date());
        } catch (ParseException e) {
            e.printStackTrace();
            etFeedDate.setText(editFeed.getCreation_date());
        }

        switchAmbroImg.setChecked( editFeed.getShow_ambro_image().equals("1") );

        etFeedTime.setText(editFeed.getCreation_time());

        etFeedDescription.setText(Html.fromHtml(editFeed.getDescription()));

        // Turns the string redirect code into an int. An unknown code leaves -1, and then neither
        // the redirect spinner nor the search field is changed.
        int valueCheck=-1;

        switch (editFeed.getRedirect()){
            case "0":
                valueCheck=0;
                break;
            case "1":
                valueCheck=1;
                break;
            case "2":
                valueCheck=2;
                break;
            case "3":
                valueCheck=3;
                break;
            case "4":
                valueCheck=4;
                break;
            case "5":
                valueCheck=5;
                break;
        }

        // Redirect code n selects spinner position n+1, because position 0 is the placeholder. For
        // an event, document or video, only the id is stored; the matching single-item request
        // fetches its title for the search field.
        switch (valueCheck){
            case 0:
                spinnerRedirect.setSelection(1);
                autoCompleteSearch.setText(editFeed.getLink());
                break;
            case 1:
                spinnerRedirect.setSelection(2);
                getSingleMeeting(editFeed.getEventid());
                break;
            case 2:
                spinnerRedirect.setSelection(3);
                getSingleDoc(editFeed.getDocumentid());
            break;
            case 3:
                spinnerRedirect.setSelection(4);
                getSingleVideo(editFeed.getVideoid());
                break;
            case 4:
                spinnerRedirect.setSelection(5);
                break;
            case 5:
                spinnerRedirect.setSelection(6);
                break;
        }

        // Cleared first so that a translation refill does not duplicate photos. Glide loads each
        // URL asynchronously, so photos are added in the order they arrive, which can differ from
        // the URL order.
        photoList.clear();

        int sizeImages = editFeed.getImageGalleryEdit().size();

        for (int i=0;i<sizeImages;i++){

            String url = editFeed.getImageGalleryEdit().get(i);

            Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            try {
                                addPhotoToListOnEdit(resource);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // More than 4 characters after trimming starts a search. "abcd" does not, while "abcde"
        // does.
        boolean doRequest = false;

        if (s.toString().trim().length() > 4)
            doRequest = true;

        // Any edit drops the previous pick. Picking from the dropdown still works because
        // AutoCompleteTextView writes the chosen text before calling the item-click listener, so
        // the id set there comes after this reset.
        autoselectID=-1;

        // Only the event, document and video positions, 2 to 4, search the server. The other
        // positions do nothing here.
        switch (posSelected){
            case 0:
                break;
            case 1:
                break;
            case 2:
                if(doRequest)
                getMeetingSuggestion(s.toString().trim());
                break;
            case 3:
                if(doRequest)
                getDocSuggestions(s.toString().trim());
                break;
            case 4:
                if(doRequest)
                getVideoSuggestions(s.toString().trim());
                break;
            case 5:
                break;
        }

    }


    /**
     * Shows the hint and progress, then asks for events matching the keyword in the current
     * language's code. On a response the suggestions are rebuilt and the progress is hidden. A
     * negative total hides the progress and keeps the previous suggestions, and a response without
     * "total" also leaves the lists unchanged.
     */
    public void getMeetingSuggestion(String keyword){

        tvAutocompleteHint.setVisibility(View.VISIBLE);
        progressAutocomplete.setVisibility(View.VISIBLE);

        VolleyRequest.getMeetingSuggestions(context, keyword, currentLang.getCode(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {

                    try {
                        if(response.has("total")){

                            int total = response.getInt("total");

                            if(total<0){

                                tvAutocompleteHint.setVisibility(View.GONE);
                                progressAutocomplete.setVisibility(View.GONE);

                                return;
                            }

                            JSONArray arrayList = response.getJSONArray("items");
                            int size = arrayList.length();

                            suggestionsArrayList.clear();
                            suggestionIDArrayList.clear();
                            // The adapter wraps suggestionsArrayList itself, so this clear acts on
                            // the same list that was just emptied.
                            autocompleteAdapter.clear();

                            for(int i=0;i<size;i++){

                                JSONObject obj = arrayList.getJSONObject(i);
                                String title = obj.getString("title");
                                int id = obj.getInt("id");

                                // Items with an empty title are skipped together with their id, so
                                // both lists keep matching indices.
                                if(!Util.isEmpty(title)) {

                                    Spanned spanned = Html.fromHtml(title);
                                    suggestionsArrayList.add(spanned.toString());

                                    suggestionIDArrayList.add(id);
                                }

                            }

                            // A new adapter on the refreshed list is attached so the dropdown
                            // shows the new titles.
                            autocompleteAdapter= new ArrayAdapter<>(context,R.layout.custom_dropdown_list_item, R.id.tv_dropdown, suggestionsArrayList);

                            autoCompleteSearch.setAdapter(autocompleteAdapter);

                        }

                        tvAutocompleteHint.setVisibility(View.GONE);
                        progressAutocomplete.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(isAdded()){

                }
            }
        });



    }

    /**
     * Same flow as getMeetingSuggestion, but it queries documents. The same two parallel lists are
     * refilled with matching indices.
     */
    public void getDocSuggestions(String keyword){

        tvAutocompleteHint.setVisibility(View.VISIBLE);
        progressAutocomplete.setVisibility(View.VISIBLE);

        VolleyRequest.getDocSuggestions(context, keyword, currentLang.getCode(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {

                    try {
                        if(response.has("total")){

                            int total = response.getInt("total");

                            if(total<0){

                                tvAutocompleteHint.setVisibility(View.GONE);
                                progressAutocomplete.setVisibility(View.GONE);

                                return;
                            }

                            JSONArray arrayList = response.getJSONArray("items");
                            int size = arrayList.length();

                            suggestionsArrayList.clear();
                            suggestionIDArrayList.clear();
                            autocompleteAdapter.clear();

                            for(int i=0;i<size;i++){

                                JSONObject obj = arrayList.getJSONObject(i);
                                String title = obj.getString("title");
                                int id = obj.getInt("id");

                                if(!Util.isEmpty(title)) {

                                    Spanned spanned = Html.fromHtml(title);
                                    suggestionsArrayList.add(spanned.toString());

                                    suggestionIDArrayList.add(id);
                                }

                            }

                            autocompleteAdapter= new ArrayAdapter<>(context,R.layout.custom_dropdown_list_item, R.id.tv_dropdown, suggestionsArrayList);

                            autoCompleteSearch.setAdapter(autocompleteAdapter);

                        }

                        tvAutocompleteHint.setVisibility(View.GONE);
                        progressAutocomplete.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(isAdded()){

                }
            }
        });

    }

    /**
     * Same flow as getMeetingSuggestion, but it queries videos. The same two parallel lists are
     * refilled with matching indices.
     */
    public void getVideoSuggestions(String keyword){

        tvAutocompleteHint.setVisibility(View.VISIBLE);
        progressAutocomplete.setVisibility(View.VISIBLE);

        VolleyRequest.getVideoSuggestions(context, keyword, currentLang.getCode(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {

                    try {
                        if(response.has("total")){

                            int total = response.getInt("total");

                            if(total<0){

                                tvAutocompleteHint.setVisibility(View.GONE);
                                progressAutocomplete.setVisibility(View.GONE);

                                return;
                            }

                            JSONArray arrayList = response.getJSONArray("items");
                            int size = arrayList.length();

                            suggestionsArrayList.clear();
                            suggestionIDArrayList.clear();
                            autocompleteAdapter.clear();

                            for(int i=0;i<size;i++){

                                JSONObject obj = arrayList.getJSONObject(i);
                                String title = obj.getString("title");
                                int id = obj.getInt("id");

                                if(!Util.isEmpty(title)) {

                                    Spanned spanned = Html.fromHtml(title);
                                    suggestionsArrayList.add(spanned.toString());

                                    suggestionIDArrayList.add(id);
                                }

                            }

                            autocompleteAdapter= new ArrayAdapter<>(context,R.layout.custom_dropdown_list_item, R.id.tv_dropdown, suggestionsArrayList);

                            autoCompleteSearch.setAdapter(autocompleteAdapter);

                        }

                        tvAutocompleteHint.setVisibility(View.GONE);
                        progressAutocomplete.setVisibility(View.GONE);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(isAdded()){

                }
            }
        });

    }



    /**
     * Shows a non-cancelable wait dialog, then uploads the form together with the redirect code,
     * photos, attached file, file type, language id and edit type. An empty feed id marks a new
     * insert and picks the insert messages; otherwise the edit messages are used. On success a
     * dialog is shown whose button navigates back, and the shared static Constants.feed_changed is
     * set.
     */
    public void insertFeed(InsertFeedModel insertFeedModel, List<Photo> photoList){

        final AlertDialog.Builder alertWaitDialog = new AlertDialog.Builder(context);
        alertWaitDialog.setCancelable(false);
        alertWaitDialog.setView(R.layout.wait_dialog_layout);

        final AlertDialog dialog = alertWaitDialog.create();
        dialog.show();

        VolleyRequest.insertFeed(context, redirectValue, insertFeedModel, photoList, attachedFileUri, fileType, currentLang.getId(), editFeedType, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if(isAdded()) {
                    try {
                        if (response.has("success")) {

                            boolean success = response.getBoolean("success");


                            // The dialog is closed before any message is shown, whatever the
                            // outcome.
                            if(dialog.isShowing())
                            dialog.dismiss();

                            if(success){

                                if(Util.isEmpty(insertFeedModel.getFeedID())){

                                    // When the activity is gone, a snackbar is shown instead of
                                    // the alert, which needs a host to navigate back.
                                    if(getActivity()!=null)
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showAlert(R.string.congratulations,R.string.feed_inserted_success);
                                            }
                                        });
                                    else
                                    createSubSnackbar(context.getResources().getString(R.string.feed_inserted_success),false);

                                }else{

                                    if(getActivity()!=null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showAlert(R.string.congratulations,R.string.feed_modify_success);
                                        }
                                    });
                                    else
                                    createSubSnackbar(context.getResources().getString(R.string.feed_modify_success),false);
                                }

                                Constants.feed_changed = true;

                            }else {

                                if(Util.isEmpty(insertFeedModel.getFeedID())){

                                    createSubSnackbar(context.getResources().getString(R.string.feed_inserted_failed),false);

                                }else{

                                    createSubSnackbar(context.getResources().getString(R.string.feed_modify_failed),false);

                                }

                            }

                            dialog.dismiss();

                        } else {

                            // A response without "success" is reported the same way as a failed
                            // one.
                            dialog.dismiss();
                            createSubSnackbar(context.getResources().getString(Util.isEmpty(insertFeedModel.getFeedID()) ? R.string.feed_inserted_failed : R.string.feed_modify_failed),false);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(isAdded() && dialog!=null){
                            if(dialog.isShowing())
                                dialog.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the wait dialog; no message is shown.
                if(dialog!=null){
                    if(dialog.isShowing())
                        dialog.dismiss();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        if(v == btnUploadGallery){

            List<String> perms = new ArrayList<>();
            perms.add(Manifest.permission.CAMERA);
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            // When this returns true the chooser opens at once. Request code 2 is the one
            // onRequestPermissionsResult answers by opening the chooser.
            if(util.requestPermissions(perms,2,this))
                startCombinedIntent();

        }

        if(v==imgBack){
            ((MainActivity)context).onBackPressed();
        }

        // Creates a picker that takes over the field's click listener, so later taps go to its
        // onClick and the dialog.
        if(v==etFeedDate)
            new MyEditTextDatePicker(context,etFeedDate);

        if(v==etFeedTime){
            // The time picker starts at the current time in 24-hour mode and writes zero-padded
            // values. For example, 9 and 5 become "09:05".
            Calendar mcurrentTime = Calendar.getInstance();
            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);

            TimePickerDialog mTimePicker;
            mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                    etFeedTime.setText(String.format(Locale.getDefault(), "%02d:%02d", selectedHour, selectedMinute));

                }
            }, hour, minute, true);//Yes 24 hour time

            mTimePicker.show();
        }

        if(v==btnInsertFeed){

            // Builds the upload model from the form. The date is converted from dd/MM/yyyy back to
            // yyyy-MM-dd, and text that cannot be parsed is sent as typed.
            InsertFeedModel model = new InsertFeedModel();
            model.setTitle(etFeedTitle.getText().toString());
            model.setDescription(etFeedDescription.getText().toString());
            model.setUse_ambro_image( switchAmbroImg.isChecked() ? "1" : "0" );

            String insertDate = etFeedDate.getText().toString();

            Date d = null;

            try {
                d = displayFormat.parse(insertDate);
                if(d!=null) {
                    model.setCreationDate(dateFormat.format(d));
                } else {
                    model.setCreationDate(insertDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                model.setCreationDate(insertDate);
            }

            model.setCreationTime(etFeedTime.getText().toString());

            // A feed id is set only when a feed was loaded, and insertFeed uses that to tell an
            // edit from an insert.
            if(feedModel!=null){
                model.setFeedID(feedModel.getId());
            }


            // Placeholder, file, custom and link need no suggestion, so they set 999 to pass the
            // check below. Event, document and video use the picked id or, if none was picked, the
            // loaded feed's existing id.
            switch (posSelected){
                case 0:
                case 5:
                case 6:
                    autoselectID=999;
                    break;
                case 1:
                    model.setLink(autoCompleteSearch.getText().toString());
                    autoselectID=999;
                    break;
                case 2:
                    if(autoselectID>-1){
                        model.setEventID(String.valueOf(autoselectID));
                    }else{
                        if(feedModel!=null){
                            model.setEventID(feedModel.getEventid());
                        }
                    }
                    break;
                case 3:
                    if(autoselectID>-1){
                        model.setDocID(String.valueOf(autoselectID));
                    }else{
                        if(feedModel!=null){
                            model.setDocID(feedModel.getDocumentid());
                        }
                    }
                    break;
                case 4:
                    if(autoselectID>-1){
                        model.setVideoID(String.valueOf(autoselectID));
                    }else{
                        if(feedModel!=null){
                            model.setVideoID(feedModel.getVideoid());
                        }
                    }
                    break;
            }

            // Each failed check adds to err and shows its own snackbar. The request is sent only
            // when no check failed.
            int err=0;

            if(posSelected==5){

                if(attachedFileUri==null){
                    err+=1;
                    createSubSnackbar(getString(R.string.load_file),false);
                }

                // The limit is 5 × 1048576 = 5242880 bytes, so a file of 6000000 bytes is refused.
                if(fileSize>5*SPACE_MB){
                    err+=1;
                    createSubSnackbar(getString(R.string.file_large),false);
                }

            }

            // -2 always fails, because the type changed and nothing was picked after. -1 fails
            // only for a new feed, since an edit falls back to the stored id.
            if((autoselectID==-1 && feedModel==null) || autoselectID==-2){
                err+=1;
                createSubSnackbar(getString(R.string.choose_hint),false);
            }

            if(Util.isEmpty(etFeedTitle.getText().toString())){
                err+=1;
                createSubSnackbar(getString(R.string.title_required),false);
            }

            if(Util.isEmpty(etFeedDate.getText().toString()) || Util.isEmpty(etFeedTime.getText().toString())){
                err+=1;
                createSubSnackbar(getString(R.string.data_required),false);
            }

            if(err==0)
                insertFeed(model,photoList);

        }

        // fileType is set after the permission request whatever its result, so it records the last
        // upload button pressed. Codes 3 and 4 reach the default branch of
        // onRequestPermissionsResult.
        if(v==btnUploadPDF){
            List<String> perms = new ArrayList<>();
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            if(util.requestPermissions(perms,3,this))
                startPDFIntent();

            fileType = 0;
        }

        if(v==btnUploadPPT){

            List<String> perms = new ArrayList<>();
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            if(util.requestPermissions(perms,4,this))
                startPPTIntent();

            fileType = 1;

        }
    }



    /**
     * Inserts an empty MediaStore image row to get a URI the camera writes into, then offers a
     * gallery pick with the camera as an extra choice. Both results come back with request code 1,
     * and a gallery pick replaces fileUri with the returned URI.
     */
    private void startCombinedIntent() {

        ContentValues values = new ContentValues();
        fileUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(intent, getString(R.string.select_app));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { cameraIntent });
        startActivityForResult(chooserIntent, 1);
    }

    /**
     * Lets another app return a PDF; the result comes back with request code 3.
     */
    private void startPDFIntent() {

        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Pdf"), 3);

    }

    /**
     * Lets another app return a PowerPoint file; the result comes back with request code 4.
     */
    private void startPPTIntent() {

        Intent intent = new Intent();
        intent.setType("application/vnd.ms-powerpoint");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select PowerPOint"), 4);

    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 2 is handled here, and it opens the image chooser when util.checkPermissions
        // accepts the results. Other codes go to the superclass.
        switch(requestCode){

            case 2:

                if(util.checkPermissions(grantResults)){
                    startCombinedIntent();
                }else {
                    createSubSnackbar(context.getResources().getString(R.string.permissions_required),false);
                }

                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For images, a URI in the result data means a gallery pick. Without it, the camera output
        // URI stored by startCombinedIntent is used. The stream is closed by try-with-resources,
        // and a bitmap that fails to decode is skipped.
        if(requestCode== 1 && resultCode==Activity.RESULT_OK){

            if(data!=null && data.getData()!=null)
                fileUri=data.getData();

            Bitmap bm;

            if(fileUri!=null) {

                try (InputStream in = context.getContentResolver().openInputStream(fileUri)) {

                    bm = BitmapFactory.decodeStream(in);

                    if(bm != null)
                    addPhotoToList(bm);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }else{
                createSubSnackbar(context.getResources().getString(R.string.general_error),false);
            }

        }


        // For documents, the name and size come from the content provider's OpenableColumns for
        // content URIs and from the file itself for file URIs. For any other scheme the name stays
        // null and the size 0. When the result has no data, the previously attached URI is kept.
        if((requestCode==3 || requestCode==4 ) && resultCode==Activity.RESULT_OK){

            if(data!=null)
                attachedFileUri=data.getData();

            if(attachedFileUri!=null) {

                String filePath = attachedFileUri.toString();

                File file = new File(attachedFileUri.getPath());

                String fileName = null;  // file name

                fileSize=0;

                if (filePath.startsWith("content://")) {

                    try {
                        Cursor cursor = getActivity().getContentResolver().query(attachedFileUri, null, null, null, null);
                        try {

                            if (cursor != null && cursor.moveToFirst()) {

                                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                                fileSize = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));

                            }

                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                    }catch (NullPointerException ex){
                        ex.printStackTrace();
                    }
                } else if (filePath.startsWith("file://")) {
                    fileName = file.getName();
                    fileSize = file.length();
                }

                tvPDFName.setVisibility(View.VISIBLE);
                // Shows the name with its size formatted by bytes2String, for example 2097152
                // bytes as "2 MB".
                tvPDFName.setText(context.getResources().getString(R.string.file_name,fileName,bytes2String(fileSize)));
            }

        }

    }

    /**
     * Corrects the bitmap's orientation through util.modifyOrientation using fileUri, records the
     * file path for upload, and adds the photo to the strip. When no path can be resolved, a
     * snackbar is shown, but the photo is still added with a null path.
     */
    private void addPhotoToList(Bitmap bitmap) throws IOException {

            Bitmap rotateBitmap = util.modifyOrientation(bitmap,fileUri);

            String photoPath = FileUtil.getRealPathFromURI(getActivity(),fileUri);

            if(photoPath==null){
                createSubSnackbar(context.getResources().getString(R.string.general_error),false);
            }

            Photo photo = new Photo();
            photo.setPhotoPath(photoPath);
            photo.setPhotoType("image/jpeg;base64");
            photo.setPhotoThumbnail(rotateBitmap);
            photoList.add(photo);

            photoAdapter.notifyDataSetChanged();

            if(rvPhotoes.getVisibility()==View.GONE)
                rvPhotoes.setVisibility(View.VISIBLE);

    }

    /**
     * Used for photos already on the server. A half-size thumbnail is stored with no file path,
     * for example 1200×800 becomes 600×400, and odd sizes are truncated, so 801 becomes 400.
     */
    private void addPhotoToListOnEdit(Bitmap bitmap) throws IOException {

        double w = bitmap.getWidth() * 0.5;
        double h = bitmap.getHeight() * 0.5;

        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, (int)w, (int)h, true);

        Photo photo = new Photo();
        photo.setPhotoType("image/jpeg;base64");
        photo.setPhotoThumbnail(newBitmap);
        photoList.add(photo);

        photoAdapter.notifyDataSetChanged();

        if(rvPhotoes.getVisibility()==View.GONE)
            rvPhotoes.setVisibility(View.VISIBLE);

    }

    /**
     * Non-cancelable result dialog whose only button leaves this screen through the activity's
     * back handling.
     */
    private AlertDialog showAlert(int title, int message){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(context.getString(title));
        builder.setMessage(context.getString(message));
        builder.setPositiveButton(R.string.return_feed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                if(getActivity()!=null)
                    getActivity().onBackPressed();

            }
        });

        return builder.show();
    }

    /**
     * Shows the linked event's title in the search field. The dialog closes on any response, read
     * or not, and on a network error.
     */
    public void getSingleMeeting(String id){

        final AlertDialog.Builder alertWaitDialog = new AlertDialog.Builder(context);
        alertWaitDialog.setCancelable(false);
        alertWaitDialog.setView(R.layout.wait_dialog_layout);

        final AlertDialog dialog = alertWaitDialog.create();
        dialog.show();

        VolleyRequest.getSingleMeeting(context, id, currentLang.getCode(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {

                if (isAdded()) {
                    try {
                        // A response whose "error" is false carries the event in "data". A missing
                        // key or an error flag leaves the search field as it was.
                        if(response.has("error")) {
                            boolean error = response.getBoolean("error");

                            if(!error) {
                                JSONObject data = response.getJSONObject("data");
                                autoCompleteSearch.setText(Html.fromHtml(data.getString("title")));
                            }

                        }

                        dialog.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {

                if(isAdded())
                    dialog.dismiss();

            }
        });

    }

    /**
     * Same shape as getSingleMeeting, for documents: it writes the document's title into the
     * search field and closes the wait dialog on any outcome.
     */
    private void getSingleDoc(String id){

        final AlertDialog.Builder alertWaitDialog = new AlertDialog.Builder(context);
        alertWaitDialog.setCancelable(false);
        alertWaitDialog.setView(R.layout.wait_dialog_layout);

        final AlertDialog dialog = alertWaitDialog.create();
        dialog.show();

        VolleyRequest.getSingleDoc(context, id, currentLang.getCode(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {

                if (isAdded()) {
                    try {
                        if(response.has("error")) {
                            boolean error = response.getBoolean("error");

                            if(!error) {
                                JSONObject data = response.getJSONObject("data");
                                autoCompleteSearch.setText(Html.fromHtml(data.getString("title")));
                            }

                        }

                        dialog.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(isAdded())
                    dialog.dismiss();
            }
        });

    }

    /**
     * Reads the title from the first entry of the "video_ln" array. A missing or empty array
     * throws JSONException, which is caught and only closes the dialog. A network error also shows
     * a fixed not-found message.
     */
    private void getSingleVideo(String id){

        final AlertDialog.Builder alertWaitDialog = new AlertDialog.Builder(context);
        alertWaitDialog.setCancelable(false);
        alertWaitDialog.setView(R.layout.wait_dialog_layout);

        final AlertDialog dialog = alertWaitDialog.create();
        dialog.show();

        VolleyRequest.getVideo(context, id, currentLang.getCode(), new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if (isAdded()) {
                    try {

                        JSONArray array = response.getJSONArray("video_ln");

                        autoCompleteSearch.setText(Html.fromHtml(array.getJSONObject(0).getString("title")));

                        dialog.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(isAdded()) {
                    dialog.dismiss();
                    createSubSnackbar("404: Video non trovato",false);
                }
            }
        });

    }

    /**
     * Attached to MainActivity's coordinatorRoot and raised by 48 dp with centred text. The
     * reverse flag turns the background green, but every call in this class passes false.
     */
    private void createSubSnackbar(String text, boolean reverse) {

        Snackbar snack = Snackbar.make(((MainActivity) context).coordinatorRoot, text, Snackbar.LENGTH_LONG);

        View view = snack.getView();

        view.setTranslationY(-Util.dpToPx(48));

        TextView tv = view.findViewById(R.id.snackbar_text);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        if (reverse) {
            view.setBackgroundColor(context.getResources().getColor(R.color.colorGreen));
        }

        snack.show();

    }


    /**
     * Loads the feed in the given language behind a wait dialog and refills the form without
     * filtering languages again. It sets doSearch so that later language changes always fetch. The
     * dialog is closed only inside the branch that handles a response containing "success", on
     * parse errors and on network errors.
     */
    public void getFeedTranslated(String id, String lang){

        final AlertDialog.Builder alertWaitDialog = new AlertDialog.Builder(context);
        alertWaitDialog.setCancelable(false);
        alertWaitDialog.setView(R.layout.wait_dialog_layout);

        final AlertDialog dialog = alertWaitDialog.create();
        dialog.show();

        VolleyRequest.getFeedTraslated(context, id, lang, new VolleyCallback() {
            @Override
            public void onSuccessResponse(JSONObject response) {
                if(isAdded()) {

                    try {
                        if (response.has("success")) {

                                boolean success = response.getBoolean("success");

                                if(success){

                                    JSONObject dataObj = response.getJSONObject("feed");
                                    // translatedFeedModel is only filled in when "success" is
                                    // true. setDataForEdit below still runs when it is false, and
                                    // then works on the previous value, if there is one.
                                    translatedFeedModel = FeedModel.createModel(context, dataObj);

                                }

                            doSearch=true;

                            if(translatedFeedModel!=null)
                            setDataForEdit(translatedFeedModel,false);

                            if(dialog!=null){
                                if(dialog.isShowing())
                                    dialog.dismiss();
                            }

                        }

                    }catch (JSONException | ParseException e){
                        e.printStackTrace();
                        if(dialog!=null){
                            if(dialog.isShowing())
                                dialog.dismiss();
                        }
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if(isAdded() && dialog!=null){
                    if(dialog.isShowing())
                        dialog.dismiss();
                }
            }
        });

    }

    /**
     * Latest translation received. It is null until the first successful getFeedTranslated
     * response.
     */
    private FeedModel translatedFeedModel;

    /**
     * Inner class, so it formats with the fragment's displayFormat. Each click opens the dialog at
     * today's date, not at the last chosen one. onDateSet receives a zero-based month, which
     * matches Calendar.MONTH, and writes the date as dd/MM/yyyy.
     */
    public class MyEditTextDatePicker implements View.OnClickListener , DatePickerDialog.OnDateSetListener{

        EditText _editText;

        private Context _context;
        private Calendar calendar;

        public MyEditTextDatePicker(Context context, EditText txt) {

            _editText = txt;
            // Replaces whatever click listener the field had, which in this fragment is the
            // fragment itself.
            txt.setOnClickListener(this);
            this._context = context;
            calendar = Calendar.getInstance();
        }

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            _editText.setText(displayFormat.format(calendar.getTime()));

        }

        @Override
        public void onClick(View v) {

            Calendar now = Calendar.getInstance(TimeZone.getDefault());
            DatePickerDialog datePickerDialog = new DatePickerDialog(
                    _context,this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }

    }
}
