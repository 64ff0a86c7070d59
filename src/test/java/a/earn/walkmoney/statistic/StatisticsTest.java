/*
 * Follows the next-day retention event from scheduling to upload. initApp must leave exactly one
 * exact android-job request under TrackerJob.TAG. The test runs it at once through
 * PlatformAlarmServiceExact instead of waiting a day, and an upload recorded by the server must
 * name af_next_day_retain. A second scheduling call afterwards must leave no request, so the event
 * goes out once.
 */
package a.earn.walkmoney.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Set;

import a.earn.walkmoney.AppTestCase;
import a.earn.walkmoney.utils.TrackerJob;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v14.PlatformAlarmServiceExact;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Statistics: the process start schedules the next-day job through android-job; a day later the alarm
 * runs it and its event reaches the statistics service, once.
 */
public class StatisticsTest extends AppTestCase {

    @Test
    public void nextDayJobSendsItsEventOnce() {
        Context app = RuntimeEnvironment.getApplication();
        initApp();
        Set<JobRequest> pending = JobManager.instance().getAllJobRequestsForTag(TrackerJob.TAG);
        assertEquals(1, pending.size());
        JobRequest job = pending.iterator().next();
        // The start must be more than 23 hours away, 82,800,000 ms, so a job set to run soon fails
        // here.
        assertTrue(job.isExact() && job.getStartMs() > 23 * 3600 * 1000L);

        // the day has passed: the alarm starts android-job's service for the job
        Robolectric.buildService(PlatformAlarmServiceExact.class,
                PlatformAlarmServiceExact.createIntent(app, job.getJobId(), null)).create().startCommand(0, 1);
        // Uploads are matched by the event name as a substring, polled for ten seconds because the
        // job's work completes asynchronously.
        assertTrue(waitFor(() -> server.uploads().stream().anyMatch(upload -> upload.contains("af_next_day_retain")), 10000));

        // a later start schedules it no more
        TrackerJob.scheduleExactJob();
        // Once the job has run, scheduleExactJob must add nothing.
        assertTrue(JobManager.instance().getAllJobRequestsForTag(TrackerJob.TAG).isEmpty());
    }
}
