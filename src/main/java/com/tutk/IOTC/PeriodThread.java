/*
 * Paces video frames from a channel's received queue into its decode queue on a dedicated thread.
 * Each pass of run reads the channel's total delay, holds frames back while a startup cache fills,
 * moves at most one frame, then sleeps. The sleep is short during catch-up, when the receive delay
 * exceeds videoMaxDelayMs; otherwise it is about one frame period scaled by a multiplier and
 * shortened by the previous pass's oversleep. All waiting happens on lock, which requestExit
 * notifies after clearing running; run also writes videoIsStartupCache back to the channel.
 */
package com.tutk.IOTC;

import com.tutk.utils.LogUtils;

public final class PeriodThread extends Thread
{
    /**
     * Monitor for every wait in this class; requestExit notifies it to cut a sleep short.
     */
    public final Object lock = new Object();
    public final AVChannel channel;
    /**
     * Volatile so the false written by requestExit on another thread is seen at the loop's next
     * check.
     */
    public volatile boolean running = true;

    public PeriodThread(AVChannel channel)
    {
        this.channel = channel;
    }

    /**
     * 使用 Object.wait 按纳秒进行等待
     *
     * @param nanos Time to wait in nanoseconds.
     */
    public final void sleepNanos(long nanos)
    {
        try
        {
            synchronized (lock)
            {
                // Splits the duration into milliseconds and leftover nanoseconds, e.g. 33,333,333
                // ns becomes wait(33, 333333); the wait ends early on notify, and an interrupt is
                // only printed, not rethrown.
                lock.wait(nanos / 1000_000, (int) (nanos % 1000_000));
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fixed 4 ms wait used while the startup cache is still filling; like sleepNanos it can be cut
     * short by requestExit.
     */
    public final void sleepShort()
    {
        try
        {
            synchronized (lock)
            {
                lock.wait(4);
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void run()
    {
        LogUtils.i("[PeriodThread]", "============PeriodThread Start============");

        // 是否处于快速解码（追帧）状态
        boolean catchUpAccelerationRunning = false;
        // 总延迟是否曾超过阈值，用于喂帧倍率补偿
        boolean delayExceeded = false;
        // 空队列开始的时间戳
        long emptyQueueStartTimestampNanos = -1;
        // 帧周期（毫秒）
        float timestampDiffMs = 0;
        // 上次休眠超出预期的时长，用于补偿
        long sleepCompensationNanos = 0;
        // 本次休眠时间
        long sleepTimeNanos;
        // 喂帧间隔倍率
        float emptyQueueMultiplier;

        while (running)
        {
            // Read once per pass, so the startup cache, the empty-queue check and the multiplier
            // all see the same value.
            int totalDelay = channel.getTotalDelay();
            // 总延迟超过阈值后，启用喂帧倍率补偿
            if (channel.isVideoDelayEnabled() && totalDelay > channel.videoMaxDelayMs)
            {
                // Nothing in run clears this, so after the first overshoot the feed multiplier
                // below stays active for the rest of the thread's life.
                delayExceeded = true;
            }

            // 启动缓存：正在缓存且总延迟未达到阈值时短暂等待
            if (channel.videoIsStartupCache && totalDelay < channel.videoMaxDelayMs)
            {
                // Nothing is moved while buffering, so the received queue grows until the total
                // delay reaches videoMaxDelayMs.
                sleepShort();
                continue;
            }

            // 每一次循环的起点
            long transmitStartNanos = System.nanoTime();

            // 启动缓存完成
            if (channel.videoIsStartupCache)
            {
                channel.videoIsStartupCache = false;
                LogUtils.w("[PeriodThread]", "video decode startup cache complete received queue time = " + totalDelay + "ms");
            }

            if (channel.isVideoDelayEnabled())
            {
                // 检测解码队列是否持续为空
                if (timestampDiffMs > 0 && channel.videoWidth > 0 && channel.videoHeight > 0)
                {
                    // Runs only once a frame period is known from an earlier pass and the video
                    // size is set: a non-empty queue clears the start mark, the first empty pass
                    // sets it, and an empty queue lasting over 1,000,000,000 ns turns the startup
                    // cache back on.
                    if (totalDelay > 0 && emptyQueueStartTimestampNanos != -1)
                    {
                        emptyQueueStartTimestampNanos = -1;
                    }
                    else if (totalDelay == 0 && emptyQueueStartTimestampNanos == -1)
                    {
                        LogUtils.e("[PeriodThread]", "video decode queue first empty");
                        emptyQueueStartTimestampNanos = transmitStartNanos;
                    }
                    else if (totalDelay == 0 && transmitStartNanos - emptyQueueStartTimestampNanos > 1_000_000_000L)
                    {
                        // 队列持续为空超过 1 秒，重新开启启动缓存
                        channel.videoIsStartupCache = true;
                        LogUtils.e("[PeriodThread]", "video decode queue empty for 1000ms, enable startup cache");
                        // Skipping the sleep is enough, since the next pass sees the startup cache
                        // and waits in 4 ms steps until the delay builds up again.
                        continue;
                    }
                }
            }
            else
            {
                // With delay control off the empty-queue mark is dropped so it cannot fire later
                // from a stale start time.
                emptyQueueStartTimestampNanos = -1;
            }

            // 从接收队列取出一帧，放入 videoDecodeFrameQueue 等待解码
            AVFrame frame = channel.videoReceivedFrameQueue.pollFrame();
            if (frame != null)
            {
                channel.videoDecodeFrameQueue.addFrame(frame);
            }

            // Frame period in milliseconds from the channel; zero or below disables the scaled
            // sleeps further down.
            timestampDiffMs = channel.getTimestampDiff();

            int receivedVideoCacheTime = channel.getReceiveDelay();
            if (channel.isVideoDelayEnabled())
            {
                // Catch-up stops only when the receive delay falls strictly below videoMaxDelayMs
                // and starts only when it rises strictly above it; an equal value keeps the
                // current state.
                if (catchUpAccelerationRunning && receivedVideoCacheTime < channel.videoMaxDelayMs)
                {
                    LogUtils.w("[PeriodThread]", "channel = " + channel.getChannel() +
                            ", stop fast decode, because receivedVideoCacheTime = " + receivedVideoCacheTime);
                    catchUpAccelerationRunning = false;
                }
                
                if (receivedVideoCacheTime > channel.videoMaxDelayMs)
                {
                    if (!catchUpAccelerationRunning)
                    {
                        LogUtils.w("[PeriodThread]", "channel = " + channel.getChannel() +
                                ", start fast decode, because receivedVideoCacheTime = " + receivedVideoCacheTime);
                    }
                    // 接收缓存超过最大延迟，开启快速解码
                    catchUpAccelerationRunning = true;
                }

                if (catchUpAccelerationRunning)
                {
                    long fastDecodeSleepMs = 1;
                    // Without a positive period and threshold the catch-up wait stays at 1 ms.
                    if (!(timestampDiffMs <= 0) && channel.videoMaxDelayMs > 0)
                    {
                        final int thresholdMultiplier = 2;
                        final float minMultiplier = 0.5f;
                        float maxFactor = 0.75f;

                        final long lowerBound = channel.videoMaxDelayMs;
                        final long upperBound = thresholdMultiplier * lowerBound;

                        float minMs = minMultiplier * timestampDiffMs;
                        float maxMs = maxFactor * timestampDiffMs;

                        if (receivedVideoCacheTime >= upperBound)
                        {
                            // 用帧周期的一半时间来休息
                            fastDecodeSleepMs = Math.max(1, (long) Math.ceil(minMs));
                        }
                        else if (receivedVideoCacheTime <= lowerBound)
                        {
                            // 用帧周期的 75% 时间来休息
                            fastDecodeSleepMs = Math.max(1, (long) Math.ceil(maxMs));
                        }
                        else
                        {
                            // 在 minMs 到 maxMs 之间线性变化
                            float interpolatedMs = (float) (receivedVideoCacheTime - lowerBound) / (upperBound - lowerBound);
                            // Example: period 40 ms and videoMaxDelayMs 200 give minMs 20, maxMs
                            // 30 and bounds 200 to 400; a receive delay of 300 gives fraction 100
                            // / 200 = 0.5 and 30 + (20 - 30) * 0.5 = 25 ms, so a larger backlog
                            // means a shorter wait.
                            float sleepMs = maxMs + (minMs - maxMs) * interpolatedMs;
                            fastDecodeSleepMs = Math.max(1, (long) Math.ceil(sleepMs));
                        }
                    }
                    
                    LogUtils.e("[PeriodThread]", "channel = " + channel.getChannel() +
                                ", fast decoding, allVideoCacheTime = " + totalDelay +
                                " receivedVideoCacheTime = " + receivedVideoCacheTime +
                                " fastSleepMs = " + fastDecodeSleepMs +
                                " periodDelay = " + timestampDiffMs);
                    
                    try {
                        synchronized (lock) {
                            lock.wait(fastDecodeSleepMs);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Catch-up passes skip the normal sleep and leave sleepCompensationNanos
                    // unchanged.
                    continue;
                }
            }

            long maxDelay = channel.videoMaxDelayMs;
            // 总延迟曾超过阈值时，根据当前延迟与阈值的差距调整喂帧间隔倍率
            if (delayExceeded && maxDelay > 0)
            {
                final float minMultiplier = 1.2f;
                float maxMultiplier = 1.5f;
                // Example with videoMaxDelayMs 200: minDiff 50 and maxDiff 150; total delay 100
                // gives diff 100, fraction 0.5 and multiplier 1.2 + 0.5 * 0.3 = 1.35, while total
                // delay 170 gives diff 30 and multiplier 1.0, so feeding slows more the further
                // the total delay falls below the threshold.
                long diff = maxDelay - totalDelay;
                long minDiff = (long) (0.25f * maxDelay);
                long maxDiff = (long) (0.75f * maxDelay);

                if (diff >= minDiff) {
                    if (diff >= maxDiff) {
                        emptyQueueMultiplier = maxMultiplier;
                    } else {
                        float t = (float)(diff - minDiff) / (maxDiff - minDiff);
                        emptyQueueMultiplier = minMultiplier + t * (maxMultiplier - minMultiplier);
                    }
                }
                else
                {
                    emptyQueueMultiplier = 1.0f;
                }
            }
            else
            {
                emptyQueueMultiplier = 1.0f;
            }

            if (channel.isVideoDelayEnabled())
            {
                // 休眠时间为帧周期乘以倍率，再扣除上次休眠超出的时长
                // 这里最低是 4 毫秒的休眠时长
                sleepTimeNanos = (long) Math.max(4e6f, timestampDiffMs * emptyQueueMultiplier * 1e6f - sleepCompensationNanos);
            }
            else
            {
                sleepTimeNanos = 4_000_000L;
            }

            LogUtils.d("[PeriodThread]", "sleepTime = " + sleepTimeNanos +
                            ", diff = " + sleepCompensationNanos +
                            ", periodDelay = " + timestampDiffMs +
                            ", feedMul = " + emptyQueueMultiplier +
                            ", receivedCount = " + channel.videoReceivedFrameQueue.getCount() +
                            ", decodeCount = " + channel.videoDecodeFrameQueue.getCount()+
                            ", channel = " + channel.getChannel());

            sleepNanos(sleepTimeNanos);

            // Measured from the start of the pass, so time spent moving the frame and logging is
            // also deducted next time; it is clamped at 0 when the wait ended early.
            sleepCompensationNanos = Math.max(System.nanoTime() - transmitStartNanos - sleepTimeNanos, 0);
        }

        LogUtils.i("[PeriodThread]", "============PeriodThread Exit============");
    }

    public final void requestExit()
    {
        // running is cleared before notifying so the woken loop ends at its next check instead of
        // starting another pass.
        running = false;
        synchronized (lock)
        {
            lock.notify();
        }
    }
}
