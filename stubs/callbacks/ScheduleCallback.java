// Stand-in for the event transport's schedule callback: hears null once an event is stored, else the failure.
package callbacks;

public interface ScheduleCallback {
    void onSchedule(Exception error);
}
