// Stand-in for italker's Face: the 61 emoji faces (keys fb001..fb061, drawn in code) and their image spans in text.
package net.qiujuer.italker.face;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Face {
    private static final int COUNT = 61;
    private static final Pattern KEY = Pattern.compile("fb\\d{3}");
    private static final Map<String, Bean> FACES = new HashMap<>();
    private static List<FaceTab> tabs;

    /** The face tabs; the one tab holds all faces, described by the app's faceDesc array where it has one. */
    public static synchronized List<FaceTab> all(Context context) {
        if (tabs == null) {
            Resources res = context.getResources();
            int id = res.getIdentifier("faceDesc", "array", context.getPackageName());
            String[] desc = id != 0 ? res.getStringArray(id) : new String[0];
            List<Bean> faces = new ArrayList<>(faces().values());
            Collections.sort(faces, (a, b) -> a.key.compareTo(b.key));
            for (int i = 0; i < faces.size(); i++) faces.get(i).desc = i < desc.length ? desc[i] : faces.get(i).key;
            tabs = Collections.singletonList(new FaceTab("face", faces.get(0).preview, faces));
        }
        return tabs;
    }

    private static synchronized Map<String, Bean> faces() {
        if (FACES.isEmpty()) {
            for (int i = 1; i <= COUNT; i++) {
                String key = String.format(Locale.ENGLISH, "fb%03d", i);
                Bean bean = new Bean(key, 0);
                bean.preview = bean.resource = picture(i);
                bean.desc = key;
                FACES.put(key, bean);
            }
        }
        return FACES;
    }

    /** A face: a disc in its own hue with two eyes and a smile. */
    private static Bitmap picture(int i) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.HSVToColor(new float[]{i * 360f / COUNT, 0.7f, 0.95f}));
        canvas.drawCircle(24, 24, 23, paint);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(17, 19, 3, paint);
        canvas.drawCircle(31, 19, 3, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        canvas.drawArc(new RectF(14, 20, 34, 36), 20, 140, false, paint);
        return bitmap;
    }

    private static ImageSpan span(Resources res, Bean bean, int size) {
        BitmapDrawable drawable = new BitmapDrawable(res, (Bitmap) bean.resource);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }

    /** Inserts the face's key at the cursor, shown as its picture. */
    public static void inputFace(Context context, Editable editable, Bean bean, int size) {
        SpannableString text = new SpannableString(bean.key);
        text.setSpan(span(context.getResources(), bean, size), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Selection.getSelectionStart(editable), end = Selection.getSelectionEnd(editable);
        if (start < 0) start = end = editable.length();
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /** Shows every face key in the text as its picture, size pixels high. */
    public static Spannable decode(View target, Spannable spannable, int size) {
        if (spannable == null) return null;
        Resources res = target != null ? target.getResources() : Resources.getSystem();
        Matcher m = KEY.matcher(spannable);
        while (m.find()) {
            Bean bean = faces().get(m.group());
            if (bean != null) spannable.setSpan(span(res, bean, size), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static class FaceTab {
        public String name;
        public Object preview;
        public List<Bean> faces;

        public FaceTab(String name, Object preview, List<Bean> faces) {
            this.name = name;
            this.preview = preview;
            this.faces = faces;
        }
    }

    public static class Bean {
        public String key;
        public String desc;
        public Object preview;
        public Object resource;

        public Bean(String key, int preview) {
            this.key = key;
            this.preview = this.resource = preview;
        }
    }
}
