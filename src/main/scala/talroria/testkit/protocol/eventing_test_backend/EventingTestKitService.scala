/*
 * Declares the gRPC contract for a test backend, made of two bidirectional streaming calls and one
 * unary call, together with the protobuf wiring behind it. The trait gives the Scala shape of each
 * call. The companion object pairs each request and response message type with a ScalaPB
 * serializer and builds the gRPC method descriptors from those serializers. Clients and servers
 * bind the trait's methods to these descriptors, so each method's full name, call type and
 * marshallers have to agree with the signatures here or calls will not line up.
 */
package talroria.testkit.protocol.eventing_test_backend

import _root_.akka.grpc.internal.Marshaller
import _root_.akka.grpc.scaladsl.ScalapbProtobufSerializer
@_root_.akka.grpc.AkkaGrpcGenerated
trait EventingTestKitService {
  /**
   * Input and output are separate Sources with no one-to-one pairing in the signature, matching
   * the BIDI_STREAMING type of runSourceDescriptor.
   */
  def runSource(in: akka.stream.scaladsl.Source[RunSourceCommand, akka.NotUsed]): akka.stream.scaladsl.Source[SourceElem, akka.NotUsed]
  def eventStreamOut(in: akka.stream.scaladsl.Source[EventStreamOutCommand, akka.NotUsed]): akka.stream.scaladsl.Source[EventStreamOutResult, akka.NotUsed]
  /**
   * Unary call: one command in and one result delivered through the Future, matching the UNARY
   * type of emitSingleDescriptor.
   */
  def emitSingle(in: EmitSingleCommand): scala.concurrent.Future[EmitSingleResult]
}
@_root_.akka.grpc.AkkaGrpcGenerated
object EventingTestKitService extends _root_.akka.grpc.ServiceDescription {
  /**
   * Service name that prefixes each full method name, giving for example
   * "talroria.eventingtestbackend.EventingTestKitService/RunSource". The descriptors below repeat
   * this string literally, so a rename must change both places.
   */
  val name = "talroria.eventingtestbackend.EventingTestKitService"
  val descriptor: com.google.protobuf.Descriptors.FileDescriptor = talroria.testkit.protocol.eventing_test_backend.EventingTestBackendProto.javaDescriptor
  /**
   * Holds one serializer per message type; MethodDescriptors wraps each one in a Marshaller for
   * the request or response side.
   */
  object Serializers {
    val RunSourceCommandSerializer = new ScalapbProtobufSerializer(RunSourceCommand.messageCompanion)
    val EventStreamOutCommandSerializer = new ScalapbProtobufSerializer(EventStreamOutCommand.messageCompanion)
    val EmitSingleCommandSerializer = new ScalapbProtobufSerializer(EmitSingleCommand.messageCompanion)
    val SourceElemSerializer = new ScalapbProtobufSerializer(SourceElem.messageCompanion)
    val EventStreamOutResultSerializer = new ScalapbProtobufSerializer(EventStreamOutResult.messageCompanion)
    val EmitSingleResultSerializer = new ScalapbProtobufSerializer(EmitSingleResult.messageCompanion)
  }
  @_root_.akka.annotation.ApiMayChange
  @_root_.akka.grpc.AkkaGrpcGenerated
  object MethodDescriptors {
    import EventingTestKitService.Serializers._
    /**
     * All three descriptors are built the same way and differ only in call type, method name and
     * marshallers; setSampledToLocalTracing marks their calls as eligible for gRPC's local tracing
     * sampling.
     */
    val runSourceDescriptor: io.grpc.MethodDescriptor[RunSourceCommand, SourceElem] =
      io.grpc.MethodDescriptor.newBuilder()
        .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
        .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName("talroria.eventingtestbackend.EventingTestKitService", "RunSource"))
        .setRequestMarshaller(new Marshaller(RunSourceCommandSerializer))
        .setResponseMarshaller(new Marshaller(SourceElemSerializer))
        .setSampledToLocalTracing(true)
        .build()
    val eventStreamOutDescriptor: io.grpc.MethodDescriptor[EventStreamOutCommand, EventStreamOutResult] =
      io.grpc.MethodDescriptor.newBuilder()
        .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
        .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName("talroria.eventingtestbackend.EventingTestKitService", "EventStreamOut"))
        .setRequestMarshaller(new Marshaller(EventStreamOutCommandSerializer))
        .setResponseMarshaller(new Marshaller(EventStreamOutResultSerializer))
        .setSampledToLocalTracing(true)
        .build()
    val emitSingleDescriptor: io.grpc.MethodDescriptor[EmitSingleCommand, EmitSingleResult] =
      io.grpc.MethodDescriptor.newBuilder()
        .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
        .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName("talroria.eventingtestbackend.EventingTestKitService", "EmitSingle"))
        .setRequestMarshaller(new Marshaller(EmitSingleCommandSerializer))
        .setResponseMarshaller(new Marshaller(EmitSingleResultSerializer))
        .setSampledToLocalTracing(true)
        .build()
  }
}
