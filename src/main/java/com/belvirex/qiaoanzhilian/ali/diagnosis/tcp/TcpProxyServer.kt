/*
 * Relays TCP traffic between devices that connect to a local port and a remote platform, opening
 * one platform connection for each accepted device. start stops any earlier run, records the
 * platform address and binds the local server on a background thread. Each accepted device channel
 * opens its platform link synchronously, and the two channels are joined by a pair of DataHandler
 * instances that write every read to the other side. Platform frames carrying a diagnosis status
 * are consumed and reported through onStatusChange instead of being forwarded. State shared across
 * calls lives here: the event loop groups that stop shuts down, the listener callbacks, and
 * clientChannel, the latest platform link.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis.tcp

import android.util.Log

import com.google.gson.Gson
import com.belvirex.common.util.AESUtil
import com.belvirex.common.util.UiThreadUtil
import com.belvirex.qiaoanzhilian.ali.diagnosis.TcpDiagnosisStatusData

import io.netty.bootstrap.Bootstrap
import io.netty.bootstrap.ServerBootstrap
import io.netty.buffer.ByteBuf
import io.netty.buffer.Unpooled
import io.netty.channel.Channel
import io.netty.channel.ChannelHandler
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInboundHandlerAdapter
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.EventLoopGroup
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import io.netty.handler.codec.LengthFieldBasedFrameDecoder

import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.concurrent.thread
import kotlin.text.Charsets

/**
 * 本地服务器TCP
 */
internal object TcpProxyServer {
    const val TAG = "TPS"

    private var serverParentGroup: NioEventLoopGroup? = null
    private var serverChildGroup: NioEventLoopGroup? = null
    private var clientGroup: NioEventLoopGroup? = null

    /**
     * Invoked directly on the Netty event loop thread from handlerAdded, not posted to the UI
     * thread like the disconnect callbacks.
     */
    private var onDeviceConnected: (() -> Unit)? = null

    private var onDeviceDisconnect: (() -> Unit)? = null
    private var onPlatformConnected: (() -> Unit)? = null

    fun setOnDeviceConnected(onDeviceConnected: (() -> Unit)?) {
        this.onDeviceConnected = onDeviceConnected
    }

    fun setOnDeviceDisconnect(onDeviceDisconnect: (() -> Unit)?) {
        this.onDeviceDisconnect = onDeviceDisconnect
    }

    fun setOnPlatformConnected(onPlatformConnected: (() -> Unit)?) {
        this.onPlatformConnected = onPlatformConnected
    }

    fun setOnPlatformDisconnect(onPlatformDisconnect: (() -> Unit)?) {
        this.onPlatformDisconnect = onPlatformDisconnect
    }

    fun getOnDeviceConnected(): (() -> Unit)? {
        return onDeviceConnected
    }

    fun getOnDeviceDisconnect(): (() -> Unit)? {
        return onDeviceDisconnect
    }

    fun getOnPlatformConnected(): (() -> Unit)? {
        return onPlatformConnected
    }

    fun getOnPlatformDisconnect(): (() -> Unit)? {
        return onPlatformDisconnect
    }

    private var onPlatformDisconnect: (() -> Unit)? = null

    /**
     * Read both when binding in innerStart and when probing in checkPortInUse, so a change only
     * affects a server started afterwards.
     */
    private var NATIVE_SERVER_PORT = 49000

    fun getNATIVE_SERVER_PORT(): Int {
        return NATIVE_SERVER_PORT
    }

    fun setNATIVE_SERVER_PORT(NATIVE_SERVER_PORT: Int) {
        this.NATIVE_SERVER_PORT = NATIVE_SERVER_PORT
    }

    /**
     * Written only by checkPort's background probe; it stays false until that probe finishes.
     */
    private var isOpen = AtomicBoolean(false)

    /**
     * Blocks the calling thread for up to 1000 ms. A completed loopback connect means something
     * already listens on the port; any exception, such as a refusal or timeout, reports false.
     */
    fun checkPortInUse(use: PortInUse) {
        try {
            val socket = Socket()
            socket.connect(InetSocketAddress("127.0.0.1", NATIVE_SERVER_PORT), 1000)
            socket.close()
            use.inUse(true)
            Log.d(TAG,"port in used")
        } catch (e: Exception) {
            e.printStackTrace()
            use.inUse(false)
            Log.d(TAG,"port not in used")
        }
    }

    /**
     * Runs the blocking probe on a new thread and stores the answer in isOpen, so the caller
     * returns at once.
     */
    fun checkPort() {
        thread {
            checkPortInUse(object : PortInUse {
                override fun inUse(isInUse: Boolean) {
                    isOpen.set(isInUse)
                }
            })
        }
    }

    /**
     * Falls back to a fresh NioEventLoopGroup when group is null; that group is not tracked in any
     * field, so stop does not shut it down.
     */
    fun getClientBootstrap(group: EventLoopGroup?): Bootstrap {
        val group2 = group ?: NioEventLoopGroup()
        val bootstrap = Bootstrap()
        bootstrap.group(group2)
        bootstrap.channel(NioSocketChannel::class.java)
        bootstrap.option(ChannelOption.TCP_NODELAY, true)
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true)
        return bootstrap
    }

    private val gson: Gson by lazy { Gson() }
    /**
     * Each call creates three new groups and overwrites the fields, so any earlier groups must
     * already be handed to stop, as start does. The SO_* options apply to the listening socket.
     */
    private fun getServerBootstrap(): ServerBootstrap {
        serverParentGroup = NioEventLoopGroup()
        serverChildGroup = NioEventLoopGroup()
        clientGroup = NioEventLoopGroup()
        return ServerBootstrap().group(serverParentGroup, serverChildGroup)
            .channel(NioServerSocketChannel::class.java)
            .option(ChannelOption.SO_BACKLOG, 1024)
            .option(ChannelOption.SO_SNDBUF, 16 * 1024)
            .option(ChannelOption.SO_RCVBUF, 16 * 1024)
            .option(ChannelOption.SO_KEEPALIVE, true)
    }

    /**
     * 开启本地代理服务器
     */
    fun start(ip: String,port: Int) {
        // A new thread is needed because innerStart blocks until the server channel closes. stop
        // runs first because it resets serverIp and port, which are then set again.
        thread {
            stop()
            serverIp = ip
            this.port = port
            innerStart()
        }
    }


    private fun innerStart() {
        try {
            val serverBootstrap = getServerBootstrap()
            serverBootstrap.childHandler(object : ChannelInitializer<SocketChannel>() {
                // Runs on the child event loop for each accepted device. connect().sync() blocks
                // that loop until the platform answers, and a failed connect throws out of this
                // method before the device relay handler is added.
                override fun initChannel(ch: SocketChannel) {
                    // 设备接入后连接平台，两端数据互相转发
                    val platformChannel = getClientBootstrap(clientGroup)
                        .handler(object : ChannelInitializer<SocketChannel>() {
                            override fun initChannel(platform: SocketChannel) {
                                platform.pipeline().addLast(DataHandler(false, ch))
                            }
                        })
                        .connect(serverIp, port).sync().channel()
                    // Overwritten for each device, so sendData2Platform always targets the most
                    // recently opened platform link.
                    clientChannel = platformChannel
                    ch.pipeline().addLast(DataHandler(true, platformChannel))
                }
            })
            val future = serverBootstrap.bind(NATIVE_SERVER_PORT)
            future.addListener {
                Log.d(TAG,"open server :${it.isSuccess}")
            }
            // Holds this start thread until the server channel closes, for example when stop shuts
            // the groups down.
            future.channel().closeFuture().sync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var onStatusChange: ((Int)->Unit)?=null

    fun setOnStatusChange(onStatusChange: ((Int)->Unit)?){
        this.onStatusChange = onStatusChange
    }

    fun getOnStatusChange(): ((Int)->Unit)? {
        return onStatusChange
    }
    internal var serverIp:String = ""
    internal var port:Int = 7979
    internal var clientChannel:Channel?=null
    /**
     * A getter, so every access builds a new decoder with no buffered state. The frame is a 4-byte
     * length followed by that many bytes, with the length stripped. decode is widened to public so
     * DataHandler can call it.
     */
    private val decoder get() = object : LengthFieldBasedFrameDecoder(Int.MAX_VALUE, 0, 4, 0, 4) { public override fun decode(ctx: ChannelHandlerContext?, buf: ByteBuf?): Any? = super.decode(ctx, buf) }

    /**
     * Frames the string with the same layout the decoder reads. For "abc" it writes a 7-byte
     * buffer of 00 00 00 03 followed by the three bytes. Nothing is sent while clientChannel is
     * null.
     */
    private fun sendData2Platform(data: String) {
        Log.d(TAG,data)
        val dataBytes = data.toByteArray()
        val length = dataBytes.size
        val buf = Unpooled.buffer(4 + dataBytes.size)
        buf.writeInt(length)
        // 写数据
        buf.writeBytes(dataBytes)
        clientChannel?.writeAndFlush(buf)
    }

    fun sendFinishedData(deviceUid:String,code:String){
        val dataMap = mutableMapOf<String,String>()
        dataMap["DisconnectCode"] = code
        dataMap["deviceId"] = deviceUid
        val result = gson.toJson(dataMap)
        Log.d(TAG,result)
        // Sends the JSON of DisconnectCode and deviceId, passed through AESUtil.encrypt with code
        // as the second argument and prefixed with "version=2&".
        sendData2Platform("version=2&${AESUtil.encrypt(result, code)}")
    }
    /**
     * 关闭代理服务器global
     */
    fun stop() {
        // Safe to call before any start because every group access is null-checked. Shutdown is
        // graceful and asynchronous, so the groups may still be closing when this returns.
        Log.d(TAG,"stop")
        serverIp = ""
        port = 0
        serverParentGroup?.shutdownGracefully()
        serverChildGroup?.shutdownGracefully()
        clientGroup?.shutdownGracefully()
        clientGroup = null
        serverChildGroup = null
        serverParentGroup = null
    }



    interface PortInUse{
        fun inUse(isInUse:Boolean)
    }

    /**
     * Each channel still receives its own instance, tied to its paired channel.
     */
    @ChannelHandler.Sharable
    class DataHandler(val isServer: Boolean, val channel: Channel) :
        ChannelInboundHandlerAdapter() {

        // 数据处理核心方法
        override fun channelRead(ctx: ChannelHandlerContext?, msg: Any?) {
            // Device reads (isServer true) skip the block below and go straight to the paired
            // platform channel.
            val nettyBuf = msg as ByteBuf

            if(!isServer){
                // Decoding works on a copy so that nettyBuf keeps its reader index and can still
                // be forwarded whole. Because each read gets a fresh decoder, a frame split across
                // two reads decodes to null and is forwarded.
                val copy = nettyBuf.copy()
                val frame = decoder.decode(ctx,copy)
                copy.release()
                when(val buf = frame){
                    is ByteBuf->{
                        val content = buf.toString(Charsets.UTF_8)
                        buf.release()
                        try{
                            if(content.startsWith("{")){
                                val diagnosisData = gson.fromJson(content,TcpDiagnosisStatusData::class.java)
                                // Example: a read holding length N and then N bytes of JSON
                                // beginning with '{' that has a diagnosisStatus is reported and
                                // swallowed, including any bytes after the frame. A null status or
                                // a parse error falls through to forwarding.
                                diagnosisData.diagnosisStatus?.toInt()?.let {
                                    UiThreadUtil.runOnUiThread {
                                        onStatusChange?.invoke(it)
                                    }
                                    nettyBuf.release()
                                    return
                                }
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                            Log.d(TAG,e.toString())
                        }
                    }
                }
            }

            // writeAndFlush takes over nettyBuf, so it is not released here.
            channel.writeAndFlush(nettyBuf)
        }

        override fun channelInactive(ctx: ChannelHandlerContext?) {
            super.channelInactive(ctx)
            if(isServer) {
                Log.d(TAG,"channelInactive 设备已断开连接")
            } else {
                Log.d(TAG,"channelInactive 已断开与平台的连接")
            }
            // The paired channel is not closed here; only the UI-thread callback for this side
            // runs.
            UiThreadUtil.runOnUiThread {
                if (isServer) {
                    onDeviceDisconnect?.invoke()
                } else {
                    onPlatformDisconnect?.invoke()
                }
            }
        }

        // 连接建立时回调
        override fun handlerAdded(ctx: ChannelHandlerContext?) {
            // Fires when the handler joins the pipeline. For the platform side that happens at
            // channel registration, before the connect completes.
            super.handlerAdded(ctx)
            if(isServer) {
                Log.d(TAG,"device connected 设备已连接")
                onDeviceConnected?.invoke()
            } else {
                Log.d(TAG,"platform connected 已连接平台")
                onPlatformConnected?.invoke()
            }
        }

        /**
         * 连接关闭时调用
         */
        override fun handlerRemoved(ctx: ChannelHandlerContext?) {
            super.handlerRemoved(ctx)
            if(isServer) {
                Log.d(TAG,"handlerRemoved设备已断开连接")
            } else {
                Log.d(TAG,"handlerRemoved已断开与平台的连接")
            }
        }

        // 异常处理
        override fun exceptionCaught(ctx: ChannelHandlerContext?, cause: Throwable?) {
            // Closing the channel triggers channelInactive, which fires the matching disconnect
            // callback.
            super.exceptionCaught(ctx, cause)
            ctx?.close()
            cause?.printStackTrace()
        }
    }
}
