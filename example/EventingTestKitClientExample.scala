/*
 * Drives each of the three service calls once against a running backend: emits the first payload
 * alone, streams the rest, then reads the topic back and prints every element with its offset.
 * Each call is awaited before the next, so the read sees every earlier write. The client closes
 * before the actor system terminates.
 */
package talroria.testkit.example

import akka.actor.ActorSystem
import akka.grpc.GrpcClientSettings
import akka.stream.scaladsl.Source
import com.google.protobuf.ByteString
import scala.concurrent.{ Await, Future }
import scala.concurrent.duration._
import talroria.testkit.protocol.eventing_test_backend._

/** Arguments: host port topic payload payload... */
object EventingTestKitClientExample {
  def main(args: Array[String]): Unit = {
    // Needs at least four arguments, and fewer raise a MatchError; rest may be empty, in which
    // case the stream sends no commands.
    val Array(host, port, topic, first, rest @ _*) = args
    implicit val system: ActorSystem = ActorSystem("example")
    def await[T](result: Future[T]): T = Await.result(result, 10.seconds)
    val client = EventingTestKitServiceClient(GrpcClientSettings.connectToServiceAt(host, port.toInt).withTls(false))

    val single = await(client.emitSingle(EmitSingleCommand(topic, ByteString.copyFromUtf8(first))))
    println(s"emitSingle: ${single.topic} at offset ${single.offset}")
    val commands = rest.map(payload => EventStreamOutCommand(topic, ByteString.copyFromUtf8(payload)))
    await(client.eventStreamOut(Source(commands)).runForeach(r => println(s"eventStreamOut: ${r.topic} at offset ${r.offset}")))
    await(client.runSource(Source.single(RunSourceCommand(topic))).runForeach { elem =>
      println(s"runSource: ${elem.topic} at offset ${elem.offset}: ${elem.payload.toStringUtf8}")
    })

    await(client.close())
    await(system.terminate())
  }
}
