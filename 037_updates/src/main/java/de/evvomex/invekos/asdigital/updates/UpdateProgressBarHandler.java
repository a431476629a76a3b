/*
 * Singleton, shared through Guice, that forwards text and progress to an Eclipse IProgressMonitor.
 * setProgressMonitor must run before any other call, and beginTask uses the name from the last
 * setText with 100 total units.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.eclipse.core.runtime.IProgressMonitor;

@Singleton
public class UpdateProgressBarHandler
  {
  private IProgressMonitor monitor;

  private int currProgress;

  private String taskName;


  @Inject
  public UpdateProgressBarHandler()
    {

    }


  public void setProgressMonitor(IProgressMonitor _monitor)
    {
    monitor = _monitor;
    }


  public void stopUpdateProgressBar()
    {
    monitor.done();
    }


  public void setProgressBarValue(int val)
    {
    currProgress = val;
    // IProgressMonitor.worked adds val units to what the monitor already shows, while currProgress
    // keeps val itself, so getProgressBarValue returns the last value passed rather than the sum.
    monitor.worked(val);
    }


  public void setText(String txt)
    {
    monitor.setTaskName(txt);
    taskName = txt;
    }


  public int getProgressBarValue()
    {
    return currProgress;
    }


  public void beginTask()
    {
    monitor.beginTask(taskName, 100);
    }
  }
