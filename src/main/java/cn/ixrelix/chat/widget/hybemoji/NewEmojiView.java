/*
 * Shows the emoji table as a seven-column grid bound to an EditText; tapping a cell inserts that
 * emoji's code at the cursor, already wrapped in its span. Cells follow the table order because
 * codes is copied from the ordered map, and the click position indexes the same list.
 */
package cn.ixrelix.chat.widget.hybemoji;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 表情面板：点击表情在输入框光标处插入其代码，并立即显示为表情
 */
public class NewEmojiView extends GridView {

    private EditText editText;
    private ArrayList<String> codes = new ArrayList<>();

    public NewEmojiView(Context context, EditText editText) {
        super(context);
        this.editText = editText;
        // Loads the table if it is still empty, so the grid never starts blank; otherwise the call
        // returns at once.
        EmojiParser.getInstance().init(context);
        final Map<String, String> emojis = EmojiParser.getInstance().getEmojis();
        codes.addAll(emojis.keySet());
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        setAdapter(new ArrayAdapter<String>(context, 0, codes) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // getView builds each cell itself instead of inflating a resource.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                // The padding is given in pixels.
                cell.setPadding(0, 12, 0, 12);
                cell.setText(emojis.get(getItem(position)));
                return cell;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insert(codes.get(position));
            }
        });
    }

    public static NewEmojiView newInstance(Context context, EditText editText) {
        return new NewEmojiView(context, editText);
    }

    private void insert(String code) {
        // Selection values can be -1 when there is no cursor, so they are clamped to 0. min and
        // max order a backwards selection, so a start of 5 and an end of 2 replace the range 2 to
        // 5.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end),
                EmojiParser.getInstance().parse(getContext(), code));
    }
}
