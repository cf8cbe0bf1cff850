package backend.productscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.RewardsBackend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The product eligibility stand-in over HTTP, as UCardService.getProductDetails calls it: a
 * product asked for by its printed code or its UPC, a product no purse pays for, an unknown code.
 */
public class ProductScannerEndpointsTest {
  private static final String PRODUCTS = "services/ucard/rest/ucard/v1/account/u/current/products/";
  private final HttpClient client = HttpClient.newHttpClient();
  private RewardsBackend backend;

  @Before
  public void start() throws Exception {
    backend = new RewardsBackend(RewardsBackend.loadSeed()).start(0);
  }

  @After
  public void stop() {
    backend.stop();
  }

  private HttpResponse<String> get(String code) throws Exception {
    HttpRequest request = HttpRequest.newBuilder(URI.create(backend.baseUrl() + PRODUCTS + code))
        .header("Authorization", "Bearer " + backend.state().accessToken)
        .GET().build();
    return client.send(request, HttpResponse.BodyHandlers.ofString());
  }

  @Test
  public void checkDigit() {
    assertEquals(2, ProductScannerEndpoints.checkDigit("03600029145"));
    assertEquals(3, ProductScannerEndpoints.checkDigit("01600027526"));
  }

  @Test
  public void printedCodeAndUpcAnswerTheSameProduct() throws Exception {
    HttpResponse<String> printed = get("036000291452");
    assertEquals(200, printed.statusCode());
    JsonObject product = JsonParser.parseString(printed.body()).getAsJsonObject();
    assertEquals("03600029145", product.get("upc").getAsString());
    assertEquals(2, product.get("checkDigit").getAsInt());
    assertEquals("otc", product.getAsJsonArray("purses").get(0).getAsJsonObject().get("purseType").getAsString());
    assertTrue(product.getAsJsonArray("purses").get(0).getAsJsonObject().get("availableAmount").getAsDouble() > 0);
    assertEquals(printed.body(), get("03600029145").body());
  }

  @Test
  public void productWithoutPursesAndUnknownCode() throws Exception {
    JsonObject product = JsonParser.parseString(get("076222104499").body()).getAsJsonObject();
    assertEquals(0, product.getAsJsonArray("purses").size());
    assertEquals(404, get("123456789012").statusCode());
  }
}
