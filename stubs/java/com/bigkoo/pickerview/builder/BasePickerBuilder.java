// Stand-in for PickerView's builder options shared by TimePickerBuilder and OptionsPickerBuilder; looks are left to the platform.
package com.bigkoo.pickerview.builder;

import android.content.Context;

@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<T extends BasePickerBuilder<T>> {
    final Context context;
    String title = "", submit = "确定", cancel = "取消";
    boolean cancelable = true;

    BasePickerBuilder(Context context) { this.context = context; }

    public T setTitleText(String text) { title = text; return (T) this; }

    public T setSubmitText(String text) { submit = text; return (T) this; }

    public T setCancelText(String text) { cancel = text; return (T) this; }

    public T setOutSideCancelable(boolean cancelable) { this.cancelable = cancelable; return (T) this; }

    /**
     * From here down, the size, colour, spacing and label setters ignore their arguments; in
     * PickerView they style the title bar and wheels.
     */
    public T setTitleSize(int size) { return (T) this; }

    public T setTitleColor(int color) { return (T) this; }

    public T setSubmitColor(int color) { return (T) this; }

    public T setCancelColor(int color) { return (T) this; }

    public T setBgColor(int color) { return (T) this; }

    public T setTitleBgColor(int color) { return (T) this; }

    public T setDividerColor(int color) { return (T) this; }

    public T setTextColorOut(int color) { return (T) this; }

    public T setTextColorCenter(int color) { return (T) this; }

    public T setLineSpacingMultiplier(float multiplier) { return (T) this; }

    public T setContentTextSize(int size) { return (T) this; }

    public T setSubCalSize(int size) { return (T) this; }

    public T isCenterLabel(boolean centerLabel) { return (T) this; }
}
