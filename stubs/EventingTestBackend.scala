/**
 * Stand-in for the real eventing test backend, which can't be had here. It serves
 * EventingTestKitService through this library's own MethodDescriptors and keeps each topic's
 * events in memory, in order.
 */
package talroria.testkit.stubs

import java.net.InetSocketAddress
import com.google.protobuf.ByteString
import io.grpc.{ Server, ServerServiceDefinition }
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import io.grpc.stub.{ ServerCalls, StreamObserver }
import scala.collection.mutable
import talroria.testkit.protocol.eventing_test_backend._
import talroria.testkit.protocol.eventing_test_backend.EventingTestKitService.MethodDescriptors._

class EventingTestBackend {
  private val topics = mutable.Map.empty[String, mutable.ArrayBuffer[ByteString]]

  /** Appends the payload to its topic and returns its offset there. */
  private def store(topic: String, payload: ByteString): Long = synchronized {
    val events = topics.getOrElseUpdate(topic, mutable.ArrayBuffer.empty)
    events += payload
    events.size - 1L
  }

  private def events(topic: String): List[ByteString] = synchronized(topics.get(topic).toList.flatten)

  /** Answers each command of the client's stream in order, and completes when the client completes. */
  private def eachCommand[I, O](answer: I => Seq[O]) =
    ServerCalls.asyncBidiStreamingCall[I, O] { out =>
      new StreamObserver[I] {
        def onNext(in: I): Unit = answer(in).foreach(out.onNext)
        def onError(t: Throwable): Unit = ()
        def onCompleted(): Unit = out.onCompleted()
      }
    }

  val service: ServerServiceDefinition =
    ServerServiceDefinition.builder(EventingTestKitService.name)
      .addMethod(emitSingleDescriptor, ServerCalls.asyncUnaryCall[EmitSingleCommand, EmitSingleResult] { (in, out) =>
        out.onNext(EmitSingleResult(in.topic, store(in.topic, in.payload)))
        out.onCompleted()
      })
      .addMethod(eventStreamOutDescriptor, eachCommand[EventStreamOutCommand, EventStreamOutResult] { in =>
        Seq(EventStreamOutResult(in.topic, store(in.topic, in.payload)))
      })
      .addMethod(runSourceDescriptor, eachCommand[RunSourceCommand, SourceElem] { in =>
        events(in.topic).zipWithIndex.map { case (payload, offset) => SourceElem(in.topic, offset, payload) }
      })
      .build()

  def start(port: Int): Server =
    NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", port)).addService(service).build().start()
}

object EventingTestBackend {
  def main(args: Array[String]): Unit = {
    val server = new EventingTestBackend().start(args.headOption.fold(8080)(_.toInt))
    println(s"Eventing test backend listening on 127.0.0.1:${server.getPort}")
    server.awaitTermination()
  }
}
