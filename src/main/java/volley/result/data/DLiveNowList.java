package volley.result.data;

/** A post of the schedule live now: a post of a schedule, with its schedule's id. */
public class DLiveNowList extends DGetLiveInSchedule {
    private String scheduleId;

    public String getScheduleId() {
        return scheduleId;
    }
}
