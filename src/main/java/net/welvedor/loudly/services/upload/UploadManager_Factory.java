/*
 * Produces UploadManager objects backed by a WorkManager, which is looked up from its provider on
 * each get call. Every call therefore constructs a new UploadManager. newInstance does the same
 * from a WorkManager the caller supplies.
 */
package net.welvedor.loudly.services.upload;

import androidx.work.WorkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadManager_Factory implements Factory<UploadManager> {
  private final Provider<WorkManager> workManagerProvider;

  public UploadManager_Factory(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public UploadManager get() {
    return newInstance(workManagerProvider.get());
  }

  public static UploadManager_Factory create(Provider<WorkManager> workManagerProvider) {
    return new UploadManager_Factory(workManagerProvider);
  }

  public static UploadManager newInstance(WorkManager workManager) {
    return new UploadManager(workManager);
  }
}
