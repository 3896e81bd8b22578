/*
 * A row for a sectioned list: one constructor makes a header row holding a title, and the other
 * makes a content row holding a DailyRecord. The extra public fields carry per-row display state.
 */
package cn.ixrelix.dao;

import cn.ixrelix.dao.greendao.DailyRecord;
import cn.ixrelix.widget.calendar.model.CalendarDay;
import com.chad.library.adapter.base.entity.SectionEntity;

public class OvulationPredictorBean extends SectionEntity<DailyRecord> {
    public boolean showDate;
    public boolean is_auto_paper_value;
    public boolean hasChild;
    public CalendarDay menstPeriod;

    public OvulationPredictorBean(boolean isHeader, String header) {
        // Header rows hold only the header text and carry no DailyRecord.
        super(isHeader, header);
    }

    public OvulationPredictorBean(DailyRecord record) {
        super(record);
    }
}
