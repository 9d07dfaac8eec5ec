// Stands in for the data-transport job service that uploads queued events; c is its shrunk static field.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService
{
    public static int c;

    @Override
    public boolean onStartJob(JobParameters params)
    {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        return false;
    }
}
