/*
 * Edit box that keeps a list of topics whose text sits in the content and shows them in a
 * highlight color. setObject adds a topic and inserts its text and a space at the caret, and after
 * every edit the text watcher recolors the first occurrence of each listed topic. Typing a lone
 * '#' calls the StartActivityListener and removes that '#'. Delete takes two presses: with the
 * caret after a topic's first character and up to its end, the first press selects and highlights
 * the topic, and the second deletes it and drops it from the list. The fields lastPos,
 * objectText_length and isSelected carry that state between the key listener, the text watcher and
 * the click listener.
 */
package com.ixnemex.shihua.wedgit.topic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.ixnemex.shihua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 高亮编辑框
 */
public class TopicEditText extends AppCompatEditText {

    private static final int FOREGROUND_COLOR = Color.parseColor("#55C658");// 文字高亮颜色
    private static final int BACKGROUND_COLOR = Color.parseColor("#FFDEAD");// 文字底色
    private static final int BACKGROUND_COLOR_CON = Color.parseColor("#00FEFEFE");
    private static final int FOREGROUND_COLOR_CON = Color.parseColor("#1A1A1A");


    private StartActivityListener listener;
    /**
     * Set together with objectText_length by the delete key when it selects a topic;
     * beforeTextChanged reads both to find that topic again.
     */
    private int lastPos = 0; // 话题在文本中的起始位置
    private int preTextLength = 0;
    /**
     * True from the delete press that highlights a topic until a click, an edit or the second
     * delete press clears it.
     */
    private boolean isSelected = false; // 是否已被选中
    private int objectText_length;
    /**
     * Set by onTextChanged when a single '#' is typed, so that afterTextChanged removes it.
     */
    private boolean isDel = false;

    /**
     * Entries are matched to the content by their text alone, so two entries with the same text
     * map to the same first occurrence when coloring.
     */
    private List<TopicObject> topicObjectsList = new ArrayList<>();
    private int mForegroundColor = FOREGROUND_COLOR;// 文字高亮颜色
    private int mBackgroundColor = BACKGROUND_COLOR; // 文字底色
    /**
     * Laid over the whole text when a highlighted topic stops being selected.
     */
    private int mBackgroundColor_Con = BACKGROUND_COLOR_CON; // 文字底色
    /**
     * Applied to the whole text before topics are recolored, so text that no longer matches a
     * topic goes back to this color.
     */
    private int mForegroundColor_Con = FOREGROUND_COLOR_CON; // 文字默认颜色

    public TopicEditText(Context context) {
        this(context, null);
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);

    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices 0 and 1 of the TopicEditText styleable are read as the selection background and
        // topic text colors, overriding the defaults set by the field initializers.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TopicEditText);
        mBackgroundColor = array.getColor(0, BACKGROUND_COLOR);//获取自定义属性的值
        mForegroundColor = array.getColor(1, FOREGROUND_COLOR);
        array.recycle();
        init();
    }

    /**
     * Keeps the caret out of a topic. A caret after a topic's first character and before its end
     * jumps to the end. Only the first occurrence of each topic text is checked.
     */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 控制选中文字的位置，使话题内部不能有焦点
        if (topicObjectsList != null && topicObjectsList.size() != 0) {
            for (int i = 0; i < topicObjectsList.size(); i++) {
                String content = topicObjectsList.get(i).getObjectText();
                int startIndex = getText().toString().indexOf(content);
                int endIndex = startIndex + content.length();
                if (startIndex != -1) {
                    if (selStart > startIndex && selStart < endIndex) {
                        // This call re-enters the method with selStart equal to endIndex, which
                        // fails the strict test, so the recursion stops. For example, with "hi
                        // #ab#" and topic "#ab#" at 3..7, a caret at 5 moves to 7, while one at 3
                        // or 7 stays where it is.
                        setSelection(endIndex);
                    }
                }
            }
        }
    }

    /**
     * 监听点击事件
     */
    public interface StartActivityListener {

        void onStartActivityListener();
    }

    public void setOnStartActivityListener(StartActivityListener listener) {
        // Replaces any earlier listener; with null, a typed '#' is still removed but nothing is
        // called.
        this.listener = listener;
    }

    /**
     * 删除光标前的一个字符
     */
    private void deleteText(Editable s) {
        String etContent = s.toString();
        if (!s.toString().isEmpty()) {
            // Called just after a '#' is typed, when the caret normally sits right after it, so
            // that '#' is the character removed.
            int editEnd = getSelectionStart();
            s.delete(editEnd - 1, editEnd);
        }
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click made while the delete key has a topic highlighted does anything: it
                // lays the normal background over the text and ends that state.
                if (isSelected) {
                    Editable ssBuilder = getText();
                    BackgroundColorSpan span = new BackgroundColorSpan(mBackgroundColor_Con);
                    ssBuilder.setSpan(span, 0, ssBuilder.toString().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // invalidate之后style会丢失要重新设置style
                    isSelected = false;
                }
            }
        });
        // 监听有无响应删除事件，判断删除edittextview中的object：
        // 当检测到要删除的是object中的字符串时，将整个object删除
        // 对于复制一串文字，包括object如何删除，目前还没做
        addTextChangedListener(new TextWatcher() {

            /**
             * @param s 修改之前的文字
             * @param start 修改文字的起始位置，从0开始
             * @param count 将被替换的文字长度
             * @param after 替换后新文字的长度
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Reset on every edit, including the one deleteText makes from inside
                // afterTextChanged, so that nested pass does not delete a second character.
                isDel = false;
                // Any edit made while a topic is highlighted, such as typing over it, drops every
                // list entry whose text equals the highlighted range. After the second delete
                // press isSelected is already false, so this branch is skipped there.
                if (isSelected) {
                    // 清除之前其他选中的部分,防止某一话题字符串重复出现了多次，改变一个会全部改变
                    Editable ssBuilder = getText();
                    BackgroundColorSpan span = new BackgroundColorSpan(mBackgroundColor_Con);
                    ssBuilder.setSpan(span, 0, ssBuilder.toString().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // invalidate之后style会丢失要重新设置style
                    // lastPos and objectText_length still hold the range the delete key selected.
                    String currentText = getText().toString().substring(lastPos, lastPos + objectText_length);
                    setSelection(lastPos, lastPos + objectText_length);// 选中辅助对象
                    // 解决复制粘贴##objecttext##的问题
                    if (getSelectionStart() != getSelectionEnd()) {
                        for (int i = 0; i < topicObjectsList.size(); i++) {
                            TopicObject obj = topicObjectsList.get(i);
                            if (currentText.equals(obj.getObjectText())) {// 保证是同一object
                                topicObjectsList.remove(obj);
                                isSelected = false;
                            }
                        }
                    }
                    // Collapses the selection back to a caret at the topic's start.
                    setSelection(lastPos);// 取消选中辅助对象
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String ss = s.toString();
                if (before == 0) {//判断在光标那输入文字（添加字符）返回0 ，所以0 表示在光标上输入
                    if (count == 1) {//count 代表一次输入字符的大小，这里只判断一次输入一个字符，所以是1
                        CharSequence temp = s.subSequence(start, start + count);//获取每次输入的字符
                        // Only a single character typed without replacing text counts; a pasted
                        // "#" or one typed over a selection does not.
                        if (temp.toString().equals("#")) {
                            isDel = true;
                            if (listener != null) {
                                listener.onStartActivityListener();
                            }
                        } else {
                            isDel = false;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isDel) {
                    // Deleting here fires the watcher again; that nested pass finds isDel reset
                    // and only recolors.
                    deleteText(s);
                }
                refreshEditTextUI(s.toString());// 刷新一遍，不然如果在object两侧插入字符串，染色会失败。
            }
        });
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Delete is handled; key-up and other keys fall through to
                // the default return of false.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int startSelection = getSelectionStart();
                    int endSelection = getSelectionEnd();
                    if (startSelection != endSelection) { // 代表选中状态
                        // The selected text must equal a topic text exactly; only the first
                        // matching entry is removed, and returning false lets the editor delete
                        // the selection itself.
                        String currentText = getText().toString().substring(startSelection, endSelection);
                        for (int i = 0; i < topicObjectsList.size(); i++) {
                            TopicObject obj = topicObjectsList.get(i);
                            if (currentText.equals(obj.getObjectText())) {// 保证是同一object
                                topicObjectsList.remove(obj);
                                isSelected = false;
                                break;
                            }
                        }
                        return false; // 返回false是为了删除选中的那个字符串
                    } else {// 不是选中状态
                        // Every occurrence of each topic text is checked, whatever the list order.
                        // For example, with text "#a# x #b#" and list [#b#, #a#], #b# is found at
                        // 6. A caret at 9 gives 6 < 9 <= 9, so 6..9 is selected.
                        objectText_length = 0;
                        lastPos = 0;
                        Editable ssBuilder = getText();
                        // 计算高亮色文字位置
                        for (int i = 0; i < topicObjectsList.size(); i++) {
                            TopicObject object = topicObjectsList.get(i);
                            String content = object.getObjectText();
                            lastPos = getText().toString().indexOf(content);// 开始为止
                            // 判断光标是否在话题之内
                            while (lastPos != -1) {
                                if (startSelection != 0) {
                                    if ((startSelection > lastPos) && (startSelection <= lastPos + content.length())) {
                                        setSelection(lastPos, lastPos + content.length());
                                        objectText_length = content.length();
                                        BackgroundColorSpan span = new BackgroundColorSpan(mBackgroundColor);
                                        ssBuilder.setSpan(span, lastPos, lastPos + content.length(),
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // invalidate之后style会丢失要重新设置style
                                        isSelected = true;
                                        // Consuming the key leaves the text unchanged, so this
                                        // press only selects and highlights; the next press takes
                                        // the branch above.
                                        return true;
                                    }
                                }
                                lastPos = getText().toString().indexOf(content, lastPos + content.length());// 更新一下起始位置，循环找下一个
                            }
                        }
                    }
                }
                // No topic matched the caret, so the editor deletes one character as usual.
                return false;
            }
        });
    }

    /**
     * 关联话题类
     *
     * @param object 设置话题
     */
    public void setObject(TopicObject object) {
        if (object == null) {
            return;
        }

        String rule = object.getObjectRule();
        String name = object.getObjectText();


        // The rule is only checked to be non-empty; a topic missing either value is ignored and
        // not added.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(rule)) {
            return;
        }

        object.setObjectText(name);
        // Added before the text is inserted, so the watcher triggered by the insert already colors
        // the new topic.
        topicObjectsList.add(object);
        int index = getSelectionStart();// 获取光标所在位置
        Editable edit_text = getText();
        // getSelectionStart returns -1 when the view has no caret; the topic then stays in the
        // list without its text being inserted.
        if (index >= 0) {//光标位置有效时插入
            edit_text.insert(index, name);// 光标所在位置插入文字
            // The space is inserted at the caret, which the first insert has moved to the end of
            // the topic text, so it lands after the topic.
            edit_text.insert(getSelectionStart(), " ");
            // 解决输入框光标始终在前面的问题，让光标重置到最后
            setSelection(getSelectionStart());
        }
    }

    /**
     * 话题染色
     *
     * @param content 当前文本内容
     */
    public void refreshEditTextUI(String content) {
        Editable ssBuilder = getText();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mForegroundColor_Con);//字体前景色
        // Applied before the empty-list check, so text is recolored to the default even when no
        // topics remain.
        ssBuilder.setSpan(colorSpan, 0, ssBuilder.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // invalidate之后style会丢失要重新设置style
        // 染色
        if (topicObjectsList.size() == 0) {//判断话题的大小，如果为0，执行跳出方法
            return;
        }
        if (TextUtils.isEmpty(content)) {//判断文本内容是否为空（为空执行情况->话题长度大于0，切换时可能出现这种情况，作用清空话题集合）
            // Empty content means no topic text can be present, so the list is emptied to match.
            topicObjectsList.clear();
            return;
        }
        for (int i = 0; i < topicObjectsList.size(); i++) {
            TopicObject obj = topicObjectsList.get(i);
            String objectText = obj.getObjectText();//获取话题内容
            // Only the first occurrence is colored: with "#a# #a#" and one topic "#a#", only 0..3
            // gets the topic color.
            int start = content.indexOf(objectText);//未找到时为-1
            if (start != -1) {
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mForegroundColor);
                ssBuilder.setSpan(colorSpan1, start, start + objectText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // invalidate之后style会丢失要重新设置style
            }
        }
    }

    /**
     * 设置话题（显示话题时使用）
     */
    public void setObjects(List<TopicObject> objects) {
    	if(objects != null){
           // Appends without inserting text, for content that already holds these topics; entries
           // already in the list are kept.
           topicObjectsList.addAll(objects);
    	}
    }


    /**
     * 获取话题
     */
    public List<TopicObject> getObjects() {
        // Returns the live list, so changes to it change what this view colors and matches.
        return topicObjectsList;
    }

    /**
     * 获取话题Ids
     */
    public ArrayList<String> getObjectIds() {
        // One id per list entry in list order, duplicates included; empty when there are no
        // topics.
        ArrayList<String> objectId = new ArrayList<String>();
        if (topicObjectsList != null && topicObjectsList.size() > 0) {
            for (int i = 0; i < topicObjectsList.size(); i++) {
            	objectId.add(topicObjectsList.get(i).getObjectId());
            }
        }
        return objectId;
    }
    
    public ArrayList<String> getObjectTexts() {
        // One text per list entry in list order, duplicates included; empty when there are no
        // topics.
        ArrayList<String> objectTexts = new ArrayList<String>();
        if (topicObjectsList != null && topicObjectsList.size() > 0) {
            for (int i = 0; i < topicObjectsList.size(); i++) {
            	objectTexts.add(topicObjectsList.get(i).getObjectText());
            }
        }
        return objectTexts;
    }
}
