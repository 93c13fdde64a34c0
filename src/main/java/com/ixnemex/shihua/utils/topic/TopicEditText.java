/*
 * An edit field that tracks topic objects whose texts are shown in a topic colour and handled as
 * whole units. setObject inserts a topic's text plus a space at the cursor and lists the topic.
 * After each text change, refreshEditTextUI resets the text colour and recolours the first
 * occurrence of each listed topic. A caret landing inside a topic is pushed to its end. A delete
 * press inside or just after a topic first selects and highlights it, and the next delete or edit
 * removes it from the list; isSelected, lastPos and objectText_length carry that state between the
 * key, click and text listeners.
 */
package com.ixnemex.shihua.utils.topic;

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

public class TopicEditText extends AppCompatEditText {

    private static final int FOREGROUND_COLOR = Color.parseColor("#55C658");
    private static final int BACKGROUND_COLOR = Color.parseColor("#FFDEAD");
    /**
     * Zero alpha, so the span that clears the highlight is transparent. The next constant is the
     * colour every character gets before topics are recoloured.
     */
    private static final int BACKGROUND_COLOR_CON = Color.parseColor("#00FEFEFE");
    private static final int FOREGROUND_COLOR_CON = Color.parseColor("#1A1A1A");

    /**
     * Length and start index of the topic last selected by the delete key; beforeTextChanged reads
     * both to find that range again.
     */
    private int objectText_length;
    private int preTextLength = 0;
    private int lastPos = 0;
    private boolean isSelected = false;//记录选中状态

    /**
     * Topics in insertion order. Each is located by the first occurrence of its text, so two
     * topics with equal text map to the same range.
     */
    private List<TopicObject> topicObjectsList = new ArrayList<>();

    private int mForegroundColor = FOREGROUND_COLOR;
    private int mBackgroundColor = BACKGROUND_COLOR;


    private int mBackgroundColor_Con = BACKGROUND_COLOR_CON;
    private int mForegroundColor_Con = FOREGROUND_COLOR_CON;


    public TopicEditText(Context context) {
        this(context, null);
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取自定义属性的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopicEditText);
        // Indices 0 and 1 are the first two entries of the TopicEditText styleable; an unset
        // attribute keeps its constant.
        mBackgroundColor = typedArray.getColor(0, BACKGROUND_COLOR);
        mForegroundColor = typedArray.getColor(1, FOREGROUND_COLOR);

        //释放资源
        typedArray.recycle();

        init();
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        if(topicObjectsList==null||topicObjectsList.size()==0){//防止list空指针异常
            return;
        }
        for(int i = 0; i < topicObjectsList.size(); i++) {
            String objectText = topicObjectsList.get(i).getObjectText();
            // 返回textStr的indexof(String str)：返回指定str在textStr的位置
            int start = getText().toString().indexOf(objectText);
            int end = start + objectText.length();

            // 光标落在话题文字内部时移到话题末尾
            if(start != -1 && selStart > start && selStart <= end) {
                setSelection(end);
            }
        }

    }


    private void init() {
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A tap while a topic is highlighted lays a transparent background span over the
                // whole text to hide the highlight.
                if(isSelected){
                    Editable str = getText();
                    str.setSpan(new  BackgroundColorSpan(mBackgroundColor_Con),0, str.toString().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    isSelected = false;
                }
            }
        });

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after) {


                // With a topic highlighted, an edit first hides the highlight and selects the
                // range recorded by the delete key. It then drops the topic whose text equals that
                // range and puts the caret back at the range start.
                if(isSelected){

                    Editable str = getText();
                    str.setSpan(new  BackgroundColorSpan(mBackgroundColor_Con),0, str.toString().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    String subText = getText().toString().substring(lastPos, lastPos + objectText_length);

                    setSelection(lastPos, lastPos + objectText_length);

                    if (getSelectionStart() != getSelectionEnd()) {

                        for(int j = 0; j < topicObjectsList.size(); j++) {
                            TopicObject topicObject = topicObjectsList.get(j);
                            if(subText.equals(topicObject.getObjectText())) {
                                topicObjectsList.remove(topicObject);
                                isSelected = false;
                            }
                        }
                    }
                    setSelection(lastPos);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after each change, including setObject's inserts, so colours follow the
                // current text.
                String mPreStr = s.toString();
                refreshEditTextUI(mPreStr);
            }
        });

        setOnKeyListener(new OnKeyListener() {


            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of the delete key is handled. Returning true consumes it so
                // nothing is deleted; false lets the default deletion run.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction()==KeyEvent.ACTION_DOWN) {
                    // 光标开始位置
                    int selectionStart = getSelectionStart();
                    // 光标结束位置
                    int selectionEnd = getSelectionEnd();
                    // When a range is selected, typically the whole topic chosen by the previous
                    // press, the topic equal to the selection is forgotten and the default delete
                    // removes the text.
                    if(selectionStart != selectionEnd) {
                        String string = getText().toString().substring(selectionStart, selectionEnd);
                        for(int j = 0; j < topicObjectsList.size(); j++) {
                            TopicObject topicObject = topicObjectsList.get(j);
                            if(string.equals(topicObject.getObjectText())) {
                                topicObjectsList.remove(topicObject);
                                isSelected = false;
                            }
                        }
                        return false;
                    }
                    objectText_length = 0;//清0
                    lastPos = 0;

                    Editable str = getText();
                    for(int i = 0; i < topicObjectsList.size(); i++) {
                        String objectText = topicObjectsList.get(i).getObjectText();

                        // Each topic is searched from the start of the text, so list order does
                        // not need to match text order.
                        lastPos = getText().toString().indexOf(objectText);
                        if(lastPos != -1) {
                            // In "hi #tag# x" with topic "#tag#" at 3, a caret at 8 satisfies 8 >
                            // 3 and 8 <= 8, so the press selects 3..8 instead of deleting. A caret
                            // at 3 or at 0 deletes normally.
                            if(selectionStart != 0 && selectionStart > lastPos && selectionStart <= lastPos + objectText.length()) {
                                // 选中整个话题文字并高亮
                                setSelection(lastPos, lastPos + objectText.length());
                                objectText_length = objectText.length();
                                str.setSpan(new  BackgroundColorSpan(mBackgroundColor),lastPos, lastPos + objectText.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                isSelected = true;
                                return true;
                            }

                        }
                        lastPos = lastPos + objectText.length();
                    }
                }
                return false;
            }
        });
    }

    // 添加数据对象
    public void setObject(TopicObject topicObject) {
        // A null object, or one with an empty text or rule, is ignored and nothing is inserted.
        if(topicObject==null){
            return ;
        }
        String objectRule = topicObject.getObjectRule();
        String objectText = topicObject.getObjectText();

        if (TextUtils.isEmpty(objectText) || TextUtils.isEmpty(objectRule)) {
            return;
        }

        topicObject.setObjectText(objectText);
        topicObjectsList.add(topicObject);
        // With "ab|c" and text "#t#", the first insert gives "ab#t#|c" because the caret moves
        // past inserted text, and the second gives "ab#t# |c". If the index is below 0, the topic
        // is still listed but nothing is inserted.
        int index = getSelectionStart(); //获取光标所在位置
        Editable edit = getText();
        if(index>=0){
            edit.insert(index, objectText);
            edit.insert(getSelectionStart(), " ");
            this.setSelection(getSelectionStart());
        }
    }



    public void refreshEditTextUI(String mPreStr) {

        //先将文本颜色重置为默认颜色
        Editable str1 = getText();
        // Adds a default-colour span over the whole text before recolouring, so text that no
        // longer matches a topic loses the topic colour.
        str1.setSpan(new ForegroundColorSpan(mForegroundColor_Con),
                0, str1.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        if(topicObjectsList.size() == 0) {
            return;
        }

        // An emptied field drops all topics.
        if(TextUtils.isEmpty(mPreStr)) {
            topicObjectsList.clear();
            return;
        }
        /*
         * 根据信息数据对象集合及输入框已有信息进行判断范围内的改变
         */
        for(int i = 0; i < topicObjectsList.size(); i++) {
            String objectText = topicObjectsList.get(i).getObjectText();
            // Only the first occurrence of each topic text is coloured.
            int start = mPreStr.indexOf(objectText);
            if(start != -1) {

                Editable str = getText();
                str.setSpan(new ForegroundColorSpan(mForegroundColor),
                        start, start + objectText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public void setObjects(List<TopicObject> objects) {
        // Appends without inserting text; these topics are coloured only when the next text change
        // triggers a refresh.
        if(objects != null) {
            topicObjectsList.addAll(objects);
        }
    }

    /**
     * Returns the internal list itself, so a caller's changes alter what this view tracks.
     */
    public List<TopicObject> getObjects() {
        return topicObjectsList;
    }

    /**
     * Ids follow list order; the result is an empty list when there are no topics.
     */
    public ArrayList<String> getObjectIds(){
        ArrayList<String> objectIds = new ArrayList<>();
        if(topicObjectsList!=null&&topicObjectsList.size()>0){
            for (int i = 0; i < topicObjectsList.size(); i++) {
                objectIds.add(topicObjectsList.get(i).getObjectId());
            }
        }
        return objectIds;
    }


    /**
     * Texts follow list order, with the same empty-list case as getObjectIds.
     */
    public ArrayList<String> getObjectTexts(){
        ArrayList<String> objectTexts = new ArrayList<>();

        if(topicObjectsList!=null&&topicObjectsList.size()>0){
            for (int i = 0; i < topicObjectsList.size(); i++) {
                objectTexts.add(topicObjectsList.get(i).getObjectText());
            }
        }
        return objectTexts;
    }
}
