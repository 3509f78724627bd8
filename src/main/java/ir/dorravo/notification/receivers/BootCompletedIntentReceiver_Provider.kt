/*
 * Lazily builds one BootCompletedIntentReceiver on the first get call and returns that same
 * instance on every later call.
 */
package ir.dorravo.notification.receivers

import ir.dorravo.utils.common.di.Provider

object BootCompletedIntentReceiver_Provider : Provider<BootCompletedIntentReceiver> {
  private lateinit var instance: BootCompletedIntentReceiver

  override fun `get`(): BootCompletedIntentReceiver {
    if (!::instance.isInitialized) {
      instance = BootCompletedIntentReceiver()
    }
    return instance
  }
}
