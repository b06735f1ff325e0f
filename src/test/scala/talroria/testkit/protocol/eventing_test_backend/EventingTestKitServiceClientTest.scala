/*
 * Tests the generated client against a local backend, covering the unary, streamed and source
 * calls, the header-adding request builders, and the closing rules for owned versus shared
 * channels. One backend, client and actor system serve every test and are torn down once after the
 * class. The backend keeps offsets per topic for as long as it runs, so each test writes to its
 * own topic and test order cannot shift the expected offsets.
 */
package talroria.testkit.protocol.eventing_test_backend

import akka.actor.ActorSystem
import akka.grpc.{ GrpcChannel, GrpcClientCloseException, GrpcClientSettings }
import akka.stream.scaladsl.{ Sink, Source }
import com.google.protobuf.ByteString
import org.junit.Assert._
import org.junit.{ AfterClass, Test }
import scala.concurrent.{ Await, Future }
import scala.concurrent.duration._
import talroria.testkit.stubs.EventingTestBackend

object EventingTestKitServiceClientTest {
  implicit val system: ActorSystem = ActorSystem("test")
  /**
   * Port 0 lets the system pick a free port, which getPort then reads back for the client
   * settings.
   */
  val backend = new EventingTestBackend().start(0)
  val settings = GrpcClientSettings.connectToServiceAt("127.0.0.1", backend.getPort).withTls(false)
  val client = EventingTestKitServiceClient(settings)

  def await[T](result: Future[T]): T = Await.result(result, 10.seconds)
  def bytes(payload: String): ByteString = ByteString.copyFromUtf8(payload)
  def emit(topic: String, payload: String): EmitSingleResult = await(client.emitSingle(EmitSingleCommand(topic, bytes(payload))))
  def elems(source: Source[SourceElem, _]): Seq[(String, Long, String)] =
    await(source.runWith(Sink.seq)).map(e => (e.topic, e.offset, e.payload.toStringUtf8))

  /**
   * Closes the client before stopping the server and the actor system it runs on.
   */
  @AfterClass def shutdown(): Unit = {
    await(client.close())
    backend.shutdownNow()
    await(system.terminate())
  }
}

class EventingTestKitServiceClientTest {
  import EventingTestKitServiceClientTest._

  @Test def emitSingleStoresEachEventAtTheNextOffset(): Unit = {
    assertEquals(EmitSingleResult("single", 0), emit("single", "a"))
    assertEquals(EmitSingleResult("single", 1), emit("single", "b"))
  }

  @Test def eventStreamOutAnswersEachCommandInOrder(): Unit = {
    val commands = Seq("a", "b", "c").map(payload => EventStreamOutCommand("stream", bytes(payload)))
    val results = await(client.eventStreamOut(Source(commands)).runWith(Sink.seq))
    assertEquals(Seq(0L, 1L, 2L).map(EventStreamOutResult("stream", _)), results)
  }

  @Test def runSourceReturnsOnlyItsTopicsEvents(): Unit = {
    emit("source", "a")
    emit("elsewhere", "x")
    emit("source", "b")
    val source = client.runSource(Source.single(RunSourceCommand("source")))
    assertEquals(Seq(("source", 0L, "a"), ("source", 1L, "b")), elems(source))
  }

  @Test def requestBuildersWithHeadersReachTheBackend(): Unit = {
    val single = client.emitSingle().addHeader("x-caller", "test").invoke(EmitSingleCommand("power", bytes("a")))
    assertEquals(EmitSingleResult("power", 0), await(single))
    val streamed = client.eventStreamOut().addHeader("x-caller", "test").invoke(Source.single(EventStreamOutCommand("power", bytes("b"))))
    // Offset 1 because the unary call above already stored "a" at offset 0 on the same topic, and
    // the source call below then replays both events.
    assertEquals(Seq(EventStreamOutResult("power", 1)), await(streamed.runWith(Sink.seq)))
    val source = client.runSource().addHeader("x-caller", "test").invoke(Source.single(RunSourceCommand("power")))
    assertEquals(Seq(("power", 0L, "a"), ("power", 1L, "b")), elems(source))
  }

  @Test def onlyAClientThatOwnsItsChannelClosesIt(): Unit = {
    val owner = EventingTestKitServiceClient(settings)
    await(owner.close())
    await(owner.closed)

    val channel = GrpcChannel(settings)
    val sharing = EventingTestKitServiceClient(channel)
    // A client built on a supplied channel does not own it, so close throws and the channel stays
    // usable, as the next emit shows; closed completes only once the channel itself is closed.
    assertThrows(classOf[GrpcClientCloseException], () => sharing.close())
    assertEquals(EmitSingleResult("shared", 0), await(sharing.emitSingle(EmitSingleCommand("shared", bytes("a")))))
    await(channel.close())
    await(sharing.closed)
  }
}
