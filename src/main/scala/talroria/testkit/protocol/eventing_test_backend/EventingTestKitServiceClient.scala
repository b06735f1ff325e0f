/*
 * Provides a gRPC client for the test backend service that runs over an Akka gRPC channel. Each
 * call goes from a plain method such as emitSingle(in) to a parameterless overload. That overload
 * builds a fresh request builder from the channel, the shared call options and the matching
 * descriptor in EventingTestKitService, and then invokes it. The companion's two apply methods
 * differ in who owns the channel, and that decides whether close() may shut it down.
 */
package talroria.testkit.protocol.eventing_test_backend

import _root_.akka.grpc.internal.NettyClientUtils
import _root_.akka.stream.scaladsl.Source
import _root_.scala.concurrent.ExecutionContext
import _root_.scala.concurrent.Future
@_root_.akka.grpc.AkkaGrpcGenerated
trait EventingTestKitServiceClient
    extends EventingTestKitService
    with EventingTestKitServiceClientPowerApi
    with _root_.akka.grpc.scaladsl.AkkaGrpcClient
@_root_.akka.grpc.AkkaGrpcGenerated
object EventingTestKitServiceClient {
  /**
   * Creates a new channel from the settings, so the client owns that channel and close() shuts it
   * down.
   */
  def apply(settings: _root_.akka.grpc.GrpcClientSettings)(implicit sys: _root_.akka.actor.ClassicActorSystemProvider): EventingTestKitServiceClient =
    new DefaultEventingTestKitServiceClient(_root_.akka.grpc.GrpcChannel(settings), true)

  /**
   * Uses a channel supplied by the caller, which may be shared; because the client does not own
   * it, close() throws instead of closing it.
   */
  def apply(channel: _root_.akka.grpc.GrpcChannel)(implicit sys: _root_.akka.actor.ClassicActorSystemProvider): EventingTestKitServiceClient =
    new DefaultEventingTestKitServiceClient(channel, false)

  private class DefaultEventingTestKitServiceClient(channel: _root_.akka.grpc.GrpcChannel, isChannelOwned: Boolean)(implicit sys: akka.actor.ClassicActorSystemProvider) extends EventingTestKitServiceClient {
    /**
     * The actor system's dispatcher serves as the implicit ExecutionContext for this client.
     */
    private implicit val ex: ExecutionContext = sys.classicSystem.dispatcher
    private val settings = channel.settings
    /**
     * Call options are derived once from the channel settings and reused by every request builder.
     */
    private val options = NettyClientUtils.callOptions(settings)
    /**
     * Returns a builder instead of running the call, so callers can adjust the request before
     * invoking it; each call produces a new builder.
     */
    override def runSource(): _root_.akka.grpc.scaladsl.StreamResponseRequestBuilder[Source[RunSourceCommand, akka.NotUsed], SourceElem] = {
      runSourceRequestBuilder(channel.internalChannel)
    }
    private def runSourceRequestBuilder(channel: _root_.akka.grpc.internal.InternalChannel) = {
      new _root_.akka.grpc.internal.ScalaBidirectionalStreamingRequestBuilder[RunSourceCommand, SourceElem](
        EventingTestKitService.MethodDescriptors.runSourceDescriptor,
        channel,
        options,
        settings
      )
    }
    /**
     * Shorthand that runs the call through a default builder and returns the response Source from
     * invoke unchanged.
     */
    def runSource(in: Source[RunSourceCommand, akka.NotUsed]): Source[SourceElem, akka.NotUsed] =
      runSource().invoke(in)
    override def eventStreamOut(): _root_.akka.grpc.scaladsl.StreamResponseRequestBuilder[Source[EventStreamOutCommand, akka.NotUsed], EventStreamOutResult] = {
      eventStreamOutRequestBuilder(channel.internalChannel)
    }
    private def eventStreamOutRequestBuilder(channel: _root_.akka.grpc.internal.InternalChannel) = {
      new _root_.akka.grpc.internal.ScalaBidirectionalStreamingRequestBuilder[EventStreamOutCommand, EventStreamOutResult](
        EventingTestKitService.MethodDescriptors.eventStreamOutDescriptor,
        channel,
        options,
        settings
      )
    }
    def eventStreamOut(in: Source[EventStreamOutCommand, akka.NotUsed]): Source[EventStreamOutResult, akka.NotUsed] =
      eventStreamOut().invoke(in)
    /**
     * Unary counterpart: its SingleResponseRequestBuilder yields a Future that completes with the
     * single result.
     */
    override def emitSingle(): _root_.akka.grpc.scaladsl.SingleResponseRequestBuilder[EmitSingleCommand, EmitSingleResult] = {
      emitSingleRequestBuilder(channel.internalChannel)
    }
    private def emitSingleRequestBuilder(channel: _root_.akka.grpc.internal.InternalChannel) = {
      new _root_.akka.grpc.internal.ScalaUnaryRequestBuilder[EmitSingleCommand, EmitSingleResult](
        EventingTestKitService.MethodDescriptors.emitSingleDescriptor,
        channel,
        options,
        settings
      )
    }
    def emitSingle(in: EmitSingleCommand): Future[EmitSingleResult] =
      emitSingle().invoke(in)

    /**
     * Closes the channel only when this client owns it, as with apply(settings). For a passed-in
     * channel the exception is thrown directly from close() and is not returned as a failed
     * Future.
     */
    override def close(): Future[akka.Done] = {
      if (isChannelOwned) this.channel.close()
      else throw new _root_.akka.grpc.GrpcClientCloseException()
    }

    /**
     * Completes when the underlying channel closes, whether this client or the channel's owner
     * closed it.
     */
    override def closed: Future[akka.Done] = channel.closed
  }
}
