/*
 * Declares request builders for three gRPC calls of an eventing test-kit service: two stream
 * commands in and results out, and one exchanges a single command for a single result.
 */
package talroria.testkit.protocol.eventing_test_backend

import _root_.akka.stream.scaladsl.Source
@_root_.akka.grpc.AkkaGrpcGenerated
trait EventingTestKitServiceClientPowerApi {
  /**
   * These defaults throw NotImplementedError. The client implementation overrides all three
   * builders.
   */
  def runSource(): _root_.akka.grpc.scaladsl.StreamResponseRequestBuilder[Source[RunSourceCommand, akka.NotUsed], SourceElem] = ???
  /**
   * The request is a Source of commands, and the response is a stream of EventStreamOutResult
   * elements.
   */
  def eventStreamOut(): _root_.akka.grpc.scaladsl.StreamResponseRequestBuilder[Source[EventStreamOutCommand, akka.NotUsed], EventStreamOutResult] = ???
  /**
   * This is a unary call, with one command in and one result out.
   */
  def emitSingle(): _root_.akka.grpc.scaladsl.SingleResponseRequestBuilder[EmitSingleCommand, EmitSingleResult] = ???
}
