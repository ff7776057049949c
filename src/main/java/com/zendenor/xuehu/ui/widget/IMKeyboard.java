/*
 * Chat input bar that switches between typed input and a press-to-speak area, with a panel below
 * that holds either an emoji pager or an extend menu. The constructor inflates the layout, then
 * wires views in a fixed order: findView fills the fields, listeners are attached, the text field
 * is set up, and the emoji pages are built. Emoji taps append to or delete from etMessage through
 * an internal EmojiPagerViewListener. Sending text, picking a picture and press-to-speak touches
 * go to the host through IMKeyboardListener. The selected state of ivEmoji and btnMore doubles as
 * each panel's open flag.
 */
package com.zendenor.xuehu.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zendenor.xuehu.R;
import com.zendenor.xuehu.adapter.EmojiGridAdapter;
import com.zendenor.xuehu.adapter.EmojiPagerAdapter;
import com.zendenor.xuehu.data.EmojiDatas;
import com.zendenor.xuehu.model.EmojiEntity;
import com.zendenor.xuehu.utils.EmojiHelp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IMKeyboard extends RelativeLayout implements View.OnClickListener {
    /**
     * Host activity. The constructor casts the given context to it, so this view must be created
     * with an Activity context.
     */
    protected Activity activity;

    /**
     * 控制键盘功能的状态
     */
    private Button btnSetModeKeyboard;
    private Button btnSetModeVoice;

    /**
     * 底部布局
     */
    private LinearLayout layoutPressSpeak;
    private RelativeLayout layoutInput;
    public EditText etMessage;
    private ImageView ivEmoji;
    private Button btnMore;
    private Button btnSend;

    /**
     * 表情
     */
    private FrameLayout layoutExtendMenuContainer;
    private LinearLayout layoutEmoji;
    private ViewPager emojiViewPager;
    private IndicatorView emojiIndicator;
    /**
     * Page last shown in the emoji pager, kept so the indicator can move its mark from the old
     * page to the new one.
     */
    private int previousPagerPosition = 0;
    /**
     * Number of emoji pages, computed in initEmojiViewpager.
     */
    private int pageSize;
    /**
     * Three rows by seven columns give 21 cells per emoji page, one of which is kept for the
     * delete button.
     */
    private static final int emojiconRows = 3;
    private static final int emojiconColumns = 7;
    /**
     * 显示扩展功能菜单
     */
    private LinearLayout layoutExtendMenu;
    private LinearLayout layoutImage;

    private EmojiPagerViewListener emojiPagerViewListener;
    /**
     * When false, text-mode updates show Send instead of More. It is cleared only through
     * disableExtendMenu.
     */
    private boolean enableExtendMenu = true;

    /**
     * Host callbacks. Every use is null-checked, so the bar works without one but cannot send
     * anything.
     */
    private IMKeyboardListener imKeyboardListener;

    public IMKeyboard(Context context) {
        this(context, null);
    }

    public IMKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected InputMethodManager inputManager;
    protected LayoutInflater layoutInflater;

    private void init(Context context) {
        // Throws ClassCastException if the context is not an Activity, for example an application
        // context.
        activity = (Activity) context;

        inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        layoutInflater = LayoutInflater.from(context);

        // Inflates into this view itself, so the ids looked up below are found under it.
        layoutInflater.inflate(R.layout.layout_imkeyboard, this);

        // findView must run first, because each later step dereferences the fields it assigns.
        findView();
        setClickListener();
        initKeyboardView();
        initEmojiViewpager();
    }

    private void setClickListener() {
        btnSetModeVoice.setOnClickListener(this);
        btnSetModeKeyboard.setOnClickListener(this);
        // onClick has no case for layoutInput; registering a listener only makes it clickable.
        layoutInput.setOnClickListener(this);
        // This listener is replaced by the one set in initKeyboardView, which runs afterwards.
        etMessage.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        layoutImage.setOnClickListener(this);
        layoutPressSpeak.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false when no host listener is set, so the touch is not consumed.
                return imKeyboardListener != null
                        && imKeyboardListener.onPressToSpeakBtnTouch(v, event);
            }
        });
    }

    private void findView() {
        btnSetModeVoice = (Button) findViewById(R.id.btnSetModeVoice);
        btnSetModeKeyboard = (Button) findViewById(R.id.btnSetModeKeyboard);
        layoutPressSpeak = (LinearLayout) findViewById(R.id.layoutPressSpeak);
        layoutInput = (RelativeLayout) findViewById(R.id.layoutInput);
        etMessage = (EditText) findViewById(R.id.etMessage);
        ivEmoji = (ImageView) findViewById(R.id.ivEmoji);
        btnMore = (Button) findViewById(R.id.btnMore);
        btnSend = (Button) findViewById(R.id.btnSend);
        layoutExtendMenuContainer = (FrameLayout) findViewById(R.id.layoutExtendMenuContainer);
        layoutEmoji = (LinearLayout) findViewById(R.id.layoutEmoji);
        emojiViewPager = (ViewPager) findViewById(R.id.emojiViewPager);
        emojiIndicator = (IndicatorView) findViewById(R.id.emojiIndicator);
        layoutExtendMenu = (LinearLayout) findViewById(R.id.layoutExtendMenu);
        layoutImage = (LinearLayout) findViewById(R.id.layoutImage);
    }

    private void initKeyboardView() {
        // Starts with the unfocused background; the focus listener below swaps it as etMessage
        // gains and loses focus.
        layoutInput.setBackgroundResource(R.drawable.icon_shuru1);
        /**
         * 获取焦点
         */
        layoutInput.requestFocus();
        // 编辑框获取焦点时切换背景
        etMessage.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    layoutInput.setBackgroundResource(R.drawable.icon_shuru2);
                } else {
                    layoutInput.setBackgroundResource(R.drawable.icon_shuru1);
                }
            }
        });
        etMessage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap on the text field closes any open emoji or extend panel and clears the
                // emoji button's open flag.
                layoutInput.setBackgroundResource(R.drawable.icon_shuru2);
                ivEmoji.setSelected(false);
                layoutExtendMenuContainer.setVisibility(View.GONE);
                layoutExtendMenu.setVisibility(View.GONE);
            }
        });
        etMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Empty text with the extend menu enabled shows More; any text, or a disabled
                // extend menu, shows Send. setPrimaryModeKeyboard applies the same rule when
                // switching back from voice.
                if (TextUtils.isEmpty(s) && enableExtendMenu) {
                    btnMore.setVisibility(View.VISIBLE);
                    btnSend.setVisibility(View.GONE);
                } else {
                    btnMore.setVisibility(View.GONE);
                    btnSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initEmojiViewpager() {
        List<EmojiEntity> emojicons = Arrays.asList(EmojiDatas.getData());
        int emojiSize = emojicons.size();
        // 每页留一格给删除按钮
        int emojiSizePerPage = emojiconColumns * emojiconRows - 1;
        // Ceiling division with 20 emojis per page. For 45 emojis, 45 % 20 = 5, so 45 / 20 + 1 = 3
        // pages; exactly 40 emojis give 2. An empty data set gives 0 pages and builds no grids.
        pageSize = emojiSize % (emojiSizePerPage) == 0 ? emojiSize
                / emojiSizePerPage : emojiSize / (emojiSizePerPage) + 1;
        // 将多个emojicongrid放到viewpager中
        final List<View> views = new ArrayList<View>();

        for (int i = 0; i < pageSize; i++) {
            View gridView = View.inflate(activity,
                    R.layout.item_emoji_viewpager, null);
            GridView gv = (GridView) gridView.findViewById(R.id.gridview);
            gv.setNumColumns(emojiconColumns);
            List<EmojiEntity> list = new ArrayList<EmojiEntity>();
            // Every page except the last takes a full slice of 20. The last takes whatever
            // remains, for example indices 40 to 45 of 45, so it may hold fewer cells.
            if (i != pageSize - 1) {
                list.addAll(emojicons.subList(i * emojiSizePerPage, (i + 1)
                        * emojiSizePerPage));
            } else {
                list.addAll(emojicons.subList(i * emojiSizePerPage, emojiSize));
            }
            // Each page ends with a marker entry. The click handler recognises it by this text,
            // not by its position.
            EmojiEntity deleteIcon = new EmojiEntity();
            deleteIcon.setEmojiText("em_delete_delete_expression");
            list.add(deleteIcon);
            final EmojiGridAdapter gridAdapter = new EmojiGridAdapter(activity,
                    1, list, EmojiEntity.Type.NORMAL);
            gv.setAdapter(gridAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // The adapter item at the tapped position is the EmojiEntity. The listener is
                    // set at the end of this method, before any tap can arrive.
                    EmojiEntity emojicon = (EmojiEntity) gridAdapter
                            .getItem(position);
                    if (emojiPagerViewListener != null) {
                        String value = emojicon.getEmojiText();
                        if (value != null
                                && value
                                        .equals("em_delete_delete_expression")) {
                            emojiPagerViewListener.onDeleteImageClicked();
                        } else {
                            emojiPagerViewListener.onExpressionClicked(emojicon);
                        }

                    }
                }
            });
            views.add(gridView);
        }

        EmojiPagerAdapter adapter = new EmojiPagerAdapter(views);
        emojiViewPager.setAdapter(adapter);
        emojiViewPager.addOnPageChangeListener(new EmojiPagerChangeListener());

        // The indicator is given the page count, then marked at previousPagerPosition, which is 0
        // at this point.
        emojiIndicator.init(pageSize);
        emojiIndicator.updateIndicator(pageSize);
        emojiIndicator.selectTo(previousPagerPosition);

        // Routes grid taps back into etMessage. Emojis go through EmojiHelp.getSmiledText and are
        // appended at the end of the text, not at the cursor.
        this.setEmojiPagerViewListener(new EmojiPagerViewListener() {

            @Override
            public void onExpressionClicked(EmojiEntity emojiEntity) {
                if (emojiEntity.getEmojiText() != null) {
                    etMessage.append(EmojiHelp.getSmiledText(activity,
                            emojiEntity.getEmojiText()));
                }
            }

            @Override
            public void onDeleteImageClicked() {
                if (!TextUtils.isEmpty(etMessage.getText())) {
                    // A key-down delete event makes the field delete as the delete key would; it
                    // is skipped when the text is empty.
                    KeyEvent event = new KeyEvent(0, 0, 0,
                            KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.KEYCODE_ENDCALL);
                    etMessage.dispatchKeyEvent(event);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Emoji, voice, keyboard and More each update the bar first and then hide the soft
        // keyboard.
        case R.id.ivEmoji:
            setEmojiView();
            hideSoftKeyboard();
            break;
        case R.id.layoutImage: // 点击图片按钮
            // Picture selection goes to the host, then toggles the extend menu through btnMore's
            // selected flag, which closes the menu if btnMore opened it.
            if (imKeyboardListener != null) {
                imKeyboardListener.onSendPic();
                setExtendMenuView();
            }
            break;
        case R.id.btnSetModeVoice:
            setPrimaryModeVoice();
            hideSoftKeyboard();
            break;
        case R.id.btnSetModeKeyboard:
            setPrimaryModeKeyboard();
            hideSoftKeyboard();
            break;
        case R.id.btnMore:
            setExtendMenuView();
            hideSoftKeyboard();
            break;
        case R.id.btnSend:
            String content = etMessage.getText().toString();
            // Empty text is ignored, as is a tap when no host listener is set. The field is
            // cleared only after onSendMessage returns, and clearing triggers the text watcher,
            // which brings More back when the extend menu is enabled.
            if (!TextUtils.isEmpty(content) && imKeyboardListener != null) {
                hideExtendMenu();
                hideSoftKeyboard();
                imKeyboardListener.onSendMessage(content);
                etMessage.setText("");
            }
            break;
        default:
            break;
        }

    }

    /**
     * Voice mode hides the text field and any open panel. btnMore's visibility here depends only
     * on enableExtendMenu, since there is no typed text in this mode.
     */
    private void setPrimaryModeVoice() {
        btnSetModeVoice.setVisibility(View.GONE);
        btnSetModeKeyboard.setVisibility(View.VISIBLE);
        layoutPressSpeak.setVisibility(View.VISIBLE);
        layoutInput.setVisibility(View.GONE);
        ivEmoji.setSelected(false);
        btnSend.setVisibility(View.GONE);
        btnSend.setSelected(false);
        btnMore.setVisibility(enableExtendMenu ? View.VISIBLE : View.GONE);
        btnMore.setSelected(false);
        layoutExtendMenuContainer.setVisibility(View.GONE);
    }

    /**
     * Public so the host can return to typing. Focusing etMessage also sets the focused background
     * through the focus listener.
     */
    public void setPrimaryModeKeyboard() {
        btnSetModeVoice.setVisibility(View.VISIBLE);
        btnSetModeKeyboard.setVisibility(View.GONE);
        layoutPressSpeak.setVisibility(View.GONE);
        layoutInput.setVisibility(View.VISIBLE);
        ivEmoji.setSelected(false);
        if (TextUtils.isEmpty(etMessage.getText()) && enableExtendMenu) {
            btnMore.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        }
        btnMore.setSelected(false);
        layoutExtendMenuContainer.setVisibility(View.GONE);
        etMessage.requestFocus();
    }

    /**
     * Closes whichever panel is open and clears both open flags, so the next tap on Emoji or More
     * opens a panel rather than closing it.
     */
    public void hideExtendMenu() {
        layoutExtendMenuContainer.setVisibility(View.GONE);
        ivEmoji.setSelected(false);
        btnMore.setSelected(false);
    }

    private void hideSoftKeyboard() {
        // Skipped when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN.
        if (this.activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // Hides the keyboard from whichever view holds focus; when no view has focus, nothing
            // is done.
            if (this.activity.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(this.activity
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void setEmojiView() {
        btnMore.setSelected(false);
        // ivEmoji's selected state is the emoji panel's open flag. When it is set, the container
        // and emoji grid are hidden; otherwise both are shown. The extend menu, which sits in the
        // same container, is hidden in both cases.
        boolean isShow = ivEmoji.isSelected();
        layoutExtendMenuContainer.setVisibility(isShow ? View.GONE
                : View.VISIBLE);
        layoutEmoji.setVisibility(isShow ? View.GONE : View.VISIBLE);
        layoutExtendMenu.setVisibility(View.GONE);
        ivEmoji.setSelected(!isShow);
    }

    /**
     * Mirror of setEmojiView, using btnMore's selected state as the flag. Both panels share
     * layoutExtendMenuContainer, so opening one hides the other.
     */
    private void setExtendMenuView() {
        ivEmoji.setSelected(false);
        boolean isShow = btnMore.isSelected();
        layoutExtendMenuContainer.setVisibility(isShow ? View.GONE
                : View.VISIBLE);
        layoutExtendMenu.setVisibility(isShow ? View.GONE : View.VISIBLE);
        layoutEmoji.setVisibility(View.GONE);
        btnMore.setSelected(!isShow);
    }

    /**
     * 页面变动listener
     * 
     */
    private class EmojiPagerChangeListener implements ViewPager.OnPageChangeListener {

        public EmojiPagerChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Passes the old and new page so the indicator can move its mark, then stores the new
            // page for the next change.
            emojiIndicator.selectTo(previousPagerPosition, position);
            previousPagerPosition = position;
        }

    }
    
    /**
     * Host callbacks. onSendMessage receives non-empty text only, and the return value of
     * onPressToSpeakBtnTouch decides whether a touch on the speak area is consumed.
     */
    public interface IMKeyboardListener {
        void onSendPic();
        void onSendMessage(String str);
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }
    
    public interface EmojiPagerViewListener {
        /**
         * 表情被点击
         * 
         */
        void onExpressionClicked(EmojiEntity emojiEntity);

        /**
         * 删除按钮被点击
         * 
         */
        void onDeleteImageClicked();
    }
    
    /**
     * Private and called only from initEmojiViewpager, so hosts cannot replace the emoji handling.
     */
    private void setEmojiPagerViewListener(
            EmojiPagerViewListener emojiPagerViewListener) {
        this.emojiPagerViewListener = emojiPagerViewListener;
    }

    /**
     * Hides both mode buttons and forces text mode. A later call to setPrimaryModeKeyboard shows
     * the voice button again.
     */
    public void disabledAudio() {
        btnSetModeKeyboard.setVisibility(View.GONE);
        btnSetModeVoice.setVisibility(View.GONE);
        etMessage.requestFocus();
        layoutPressSpeak.setVisibility(View.GONE);
        layoutInput.setVisibility(View.VISIBLE);
    }

    /**
     * No code in this class sets the flag back to true. From then on, the text watcher and
     * setPrimaryModeKeyboard show Send instead of More.
     */
    public void disableExtendMenu() {
        enableExtendMenu = false;
        btnMore.setVisibility(View.GONE);
        btnSend.setVisibility(View.VISIBLE);
    }
    
    public void setImKeyboardListener(IMKeyboardListener imKeyboardListener) {
        this.imKeyboardListener = imKeyboardListener;
    }
    
}
