/*
 * Models one paragraph of the book and lays it out for drawing. formatParagrap normalises raw
 * text, and the constructor fixes content and length. splitParagraphLines breaks the content into
 * lines for a given TextPaint and width. When tucao info is attached, it also decides whether the
 * tucao count fits after the last line or needs a line of its own, and getTotalLineCount reports
 * the result. Layout state is rebuilt on each split, so splitParagraphLines has to run again after
 * the paint or width changes.
 */
package com.soltedex.reader.module.read2.bean.entity;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.soltedex.reader.module.read2.bean.json.TucaoNumberJSON;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @function 段落实体
 */

public class ParagraphEntity implements Serializable {
    /**
     * 段落默认的缩进字符段
     */
    public static final String PARAGRAPH_DEFAULT_INDENT = "        ";
    /**
     * 吐槽数的字体大小比例
     */
    public static final float SPITSLOT_TEXT_SIZE_PERCENT = 0.6f;
    /**
     * 段落在整本小说中的索引位置
     */
    private int indexInTxt;
    /**
     * 段落的内容
     */
    private String content;
    /**
     * 每个段落的分行
     */
    private ArrayList<String> splitLineContents = new ArrayList<>();

    /**
     * 段落的字符长度
     */
    private int length;

    /**
     * <绘制时的行索引，段落区域>
     * 整段内容的吐槽数区域
     */
    private SparseArray<ParagraphAreaEntity> paragraphAreaList = new SparseArray<>();
    /**
     * 吐槽相关的信息
     */
    private TucaoNumberJSON.ChapterTucao.ParagraphTucao mParagraphTucao;
    /**
     * 吐槽数是否另起一行
     */
    private boolean isSpitslotAddNewLine = false;
    /**
     * 最后一行文字的宽度（像素）
     */
    private int lastLineTextWidth = 0;
    /**
     * 吐槽数字符串的长度（像素）
     */
    private int spitslogTextWidth = 0;
    /**
     * 吐槽的坐标
     */
    private SpitslotNumEntity mSpitslotNumEntity;

    /**
     * @function 格式化段落文字，去除前后的空格或者全角空格，再添加默认的缩进
     */
    public static String formatParagrap(String text) {
        // 开头去掉空格和全角空格
        text = text.replaceAll("^[\u3000*| *]*", "");
        // 末尾去掉空格和全角空格
        text = text.replaceAll("[\u3000*| *]*$", "");
        // The class in both patterns above holds the full-width space, '*', '|' and ' ', so runs
        // of asterisks and bars at either end are stripped too. trim then removes any remaining
        // characters up to U+0020.
        text = text.trim();
        // Example: two full-width spaces, "Hello" and two spaces become "Hello", then eight spaces
        // plus "Hello".
        text = PARAGRAPH_DEFAULT_INDENT + text;
        return text;
    }

    /**
     * length is fixed from content here and counts UTF-16 chars, not code points or drawn glyphs.
     */
    public ParagraphEntity(int indexInTxt, String content) {
        this.indexInTxt = indexInTxt;
        this.content = content;
        this.length = content.length();
    }

    public int getIndexInTxt() {
        return indexInTxt;
    }

    public String getContent() {
        return content;
    }

    public int getLength() {
        return length;
    }

    /**
     * Returns the live list that splitParagraphLines fills; it is empty until the first split.
     */
    public ArrayList<String> getSplitLineContents() {
        return splitLineContents;
    }

    /**
     * Stores one area per drawing line index; putting the same line twice keeps only the newer
     * area.
     */
    public void addAragraphArea(int line, ParagraphAreaEntity coordinateEntity) {
        paragraphAreaList.put(line, coordinateEntity);
    }

    public ParagraphAreaEntity getParagraphArea(int line) {
        return paragraphAreaList.get(line);
    }

    /**
     * Clears only the split lines and the areas. The tucao info, the SpitslotNumEntity and the two
     * measured widths are kept.
     */
    public void clearOldLayoutData() {
        this.splitLineContents.clear();
        paragraphAreaList.clear();
    }

    public void setTucaoAttr(TucaoNumberJSON.ChapterTucao.ParagraphTucao paragraphTucao) {
        this.mParagraphTucao = paragraphTucao;
    }

    public TucaoNumberJSON.ChapterTucao.ParagraphTucao getsetTucaoAttr() {
        return mParagraphTucao;
    }

    public void setIsSpitslotAddNewLine(boolean b) {
        this.isSpitslotAddNewLine = b;
    }

    public boolean isSpitslotAddNewLine() {
        return isSpitslotAddNewLine;
    }

    public SpitslotNumEntity getSpitspotNumEntity() {
        return mSpitslotNumEntity;
    }

    public void setSpitspotNumEntity(SpitslotNumEntity mSpitslotNumEntity) {
        this.mSpitslotNumEntity = mSpitslotNumEntity;
    }

    /**
     * 按行切割段落
     *
     * @return 段落分成的行数
     */
    public int splitParagraphLines(TextPaint textPaint, int lineContentWidth) {
        clearOldLayoutData();
        String remainContent = "";
        remainContent = getContent();
        // Each pass cuts off the longest prefix that fits lineContentWidth, measured forwards, and
        // at least one character.
        while (remainContent.length() > 0) {
            int count = 0;
            try {
                // 正向测量，返回单行宽度内可容纳的字符数
                count = textPaint.breakText(remainContent, true, lineContentWidth, null);
                // breakText returns 0 when even the first character is wider than the line. Taking
                // one whole code point instead keeps the loop moving and never splits a surrogate
                // pair.
                if (count <= 0) {
                    count = Character.charCount(remainContent.codePointAt(0));
                }
                //添加正常单行文字
                splitLineContents.add(remainContent.substring(0, count));
                remainContent = remainContent.substring(count, remainContent.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 添加吐槽数统计部分
         */
        if (getsetTucaoAttr() != null) {
            /**
             * 测量某段落最后一行的文字长度
             */
            lastLineTextWidth = (int) textPaint.measureText(getLastLineContent());
            // The paint's size changes only long enough to measure the tucao text at 60 percent of
            // the body size, then is restored so the caller's paint is left as it was. A 40px body
            // gives 24px for the count.
            float afterTextSize = textPaint.getTextSize() * SPITSLOT_TEXT_SIZE_PERCENT;
            float preTextSize = textPaint.getTextSize();
            textPaint.setTextSize(afterTextSize);
            spitslogTextWidth = (int) textPaint.measureText(getsetTucaoAttr().getSpitslotText());
            textPaint.setTextSize(preTextSize);

            lastLineTextWidth += 1;
            spitslogTextWidth += 1;

            if (lastLineTextWidth + spitslogTextWidth < lineContentWidth) {
                setIsSpitslotAddNewLine(false);
            } else {
                setIsSpitslotAddNewLine(true);
            }
        }

        return getTotalLineCount();
    }

    /**
     * Adds one line for the tucao count only when tucao info is set and the last split put the
     * count on its own line.
     */
    public int getTotalLineCount() {
        return getTextLineCount() + getSpitslotLineCount();
    }

    public int getTextLineCount() {
        return splitLineContents != null ? splitLineContents.size() : 0;
    }

    /**
     * 吐槽数另起一行时，多占一行
     */
    private int getSpitslotLineCount() {
        return getsetTucaoAttr() != null && isSpitslotAddNewLine ? 1 : 0;
    }

    /**
     * 获取最后一行的内容
     */
    private String getLastLineContent() {
        return splitLineContents.get(splitLineContents.size() - 1);
    }

    /**
     * 获取最后一行的宽度
     */
    public int getLastLineTextWidth() {
        return lastLineTextWidth;
    }

    /**
     * 获取吐槽数的宽度
     */
    public int getSpitslogTextWidth() {
        return spitslogTextWidth;
    }

    /**
     * 段落是否为空
     */
    public boolean isEmpty() {
        // content is trimmed first, so a paragraph of only spaces or the default indent counts as
        // empty.
        if (TextUtils.isEmpty(content.trim())) {
            return true;
        }
        return false;
    }
}
