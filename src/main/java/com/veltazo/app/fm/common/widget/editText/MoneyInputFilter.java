package com.veltazo.app.fm.common.widget.editText;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Limits typed text to a money amount: digits and one point, at most two decimals, no digit after
 * a lone leading 0, and at most MAX_VALUE.
 */
public class MoneyInputFilter implements InputFilter {
    //小数点后的数字位数
    private static final int POINTER_LENGTH = 2;

    private static final String POINTER = ".";

    private static final String ZERO = "0";
    private static final int MAX_VALUE = 10000;

    Context context;
    public MoneyInputFilter(Context context) {
        super();
        this.context = context;
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    /**
     * 正则表达式
     **/
    Pattern mPattern;

    /**
     *
     * @param source 当前输入的字符
     * @param start   开始的位置
     * @param end      结束的位置  正常按动一次键盘 start=0;end=1;
     * @param dest    当前内容
     * @param dstart  起始位置
     * @param dend    最终位置
     * @return        用于替换输入的内容
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //输入内容为空（如删除）时不做处理
        if (TextUtils.isEmpty(sourceText)) {
            // Deletions have empty source and pass through unchanged.
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) { //已经存在小数点的情况下，不能输入小数点
                    return "";
                }
                //已经输入小数点的情况下，只能输入小数点后两位数
                int index = destText.indexOf(POINTER);
                // Counts the decimals the edit would leave when it is made after the point. For
                // dest "3.14" typed at the end, the length is 3 > 2 and the edit is refused.
                int length = destText.length() - index - 1 - (dend - dstart) + sourceText.length();
                if (dstart > index && length > POINTER_LENGTH) {

                    // Returning the replaced range leaves dest unchanged.
                    return dest.subSequence(dstart, dend);
                }

            }
        } else {
            if (!matcher.matches()) { //除数字，小数点之外其他不让输入
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) { //第一个字符不能输入小数点
                    return "";
                } else if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) { //第一个字符为0的情况，第二个字符不能输入数字
                    return "";
                }
            }
        }

        //判断输入结果 是否超出最大值
        double newAmount = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend));
        if(newAmount>MAX_VALUE){
            Toast.makeText(context, "最大金额不能超过"+MAX_VALUE+"元",Toast.LENGTH_SHORT).show();
            return dest.subSequence(dstart, dend);
        }
        // The typed text replaces the selected range.
        return sourceText;
    }
}
