// Stand-in for the app's shop server (the real one can't be had), used by the tests and the start
// command: the catalogue read from the seed, the in-memory state of one run (users, codes, addresses,
// orders) and the answer to every API path of shared/API.md.
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

class Store {
	static final int PAGE_SIZE = 3;
	static final long HOUR = 3_600_000L, DAY = 24 * HOUR;
	static final List<String> STATUSES = Arrays.asList("unpay", "succ", "refund", "refund_succ");

	private final JsonObject seed;
	private final long started = System.currentTimeMillis();
	private final Random random = new Random();
	private final Map<String, JsonObject> users = new LinkedHashMap<>(), goods = new LinkedHashMap<>(),
			cars = new LinkedHashMap<>(), klshops = new LinkedHashMap<>(), repshops = new LinkedHashMap<>(),
			categories = new LinkedHashMap<>(), areas = new LinkedHashMap<>();
	private final Map<String, String> areaParent = new HashMap<>(), codes = new HashMap<>();
	private final List<JsonObject> comments = new ArrayList<>(), addresses = new ArrayList<>(),
			carOrders = new ArrayList<>(), goodsOrders = new ArrayList<>();
	private int nextOid = 80001, nextAddress = 601;

	Store(JsonObject seed) {
		this.seed = seed;
		index(users, "users", "userid");
		index(goods, "goods", "goods_id");
		index(cars, "cars", "id");
		index(klshops, "klshops", "id");
		index(repshops, "repshops", "id");
		index(categories, "categories", "catid");
		seed.getAsJsonArray("comments").forEach(e -> comments.add(e.getAsJsonObject()));
		indexAreas(seed.getAsJsonArray("provinces"), "0", 1);
		for (JsonElement e : seed.getAsJsonArray("addresses")) {
			JsonObject a = e.getAsJsonObject();
			newAddress(s(a, "userid"), fields(a), s(a, "status"));
		}
		for (JsonElement e : seed.getAsJsonArray("orders")) {
			JsonObject x = e.getAsJsonObject();
			JsonObject u = users.get(s(x, "userid"));
			long at = started - x.get("days").getAsLong() * DAY;
			if ("car".equals(s(x, "type"))) {
				JsonObject c = cars.get(s(x, "carid"));
				newCarOrder(u, c, s(x, "color"), s(c, "deposit_price"), s(x, "status"), at);
			} else {
				newGoodsOrder(u, goods.get(s(x, "goods_id")), x.get("num").getAsInt(), s(x, "is_send"),
						klshops.get(s(x, "seller_id")), s(x, "address"), s(x, "status"), at);
			}
		}
	}

	/** The reply for a route ("C/A"), or null when there is no such route. */
	JsonObject answer(String route, Map<String, String> p, Map<String, String> headers) {
		try {
			switch (route) {
			case "": return ok(new JsonArray());
			case "index/json_index": return home();
			case "newcar_index/newcar_index": return newCars(p);
			case "newcar_index/newcar_show": return newCarShow(p);
			case "my/xincar_order": return carOrder(p);
			case "actives/q_list": return flashSales();
			case "actives/q_show": return goodsShow(p);
			case "my/gs_order_tj": return goodsOrder(p);
			case "eval_index/eval_goods_index": return goodsComments(p);
			case "eval_index/eval_index": return shopComments(p);
			case "houcar_index/houcar_index": return zone("19", p);
			case "klarea_index/klarea_index": return zone("17", p);
			case "klshop_index/klshop_index": return kailiShops();
			case "klshop_index/klshop_show": return kailiShop(p);
			case "repcar_index/repcar_index": return repairShops(p);
			case "repcar_index/repcar_show": return repairShop(p);
			case "my/xiuche_order": return repairOrder(p);
			case "member/login": return login(p, headers);
			case "member/logout": return logout(p);
			case "my/my_center": return center(p);
			case "my/edit_nick": return editNick(p);
			case "member/reg_code": return regCode(p);
			case "member/editpassword": return editPassword(p);
			case "my/deliver_address": return addressList(p);
			case "my/add_deliver_address": return addAddress(p);
			case "my/area_prov": return ok(seed.get("provinces"));
			case "my/myorder_succ": return orderList(p, carOrders);
			case "my/myorder_goods": return orderList(p, goodsOrders.stream().filter(r -> "1".equals(s(r, "is_send"))).collect(Collectors.toList())); // pickup orders
			default: return null;
			}
		} catch (Refusal r) {
			JsonObject reply = fail(r.getMessage());
			if (route.startsWith("my/myorder_")) {
				reply.addProperty("flag", "F"); // the order screens read flag before status
			}
			return reply;
		}
	}

	/** Title of a page under page/ (web views: goods, car, repair service). */
	String pageTitle(String what) {
		String[] kind = what.split("/", 2);
		String id = kind.length > 1 ? kind[1].replace(".html", "") : "";
		switch (kind[0]) {
		case "goods": return goods.containsKey(id) ? s(goods.get(id), "goods_name") : "商品详情";
		case "car": return cars.containsKey(id) ? s(cars.get(id), "car_xi") + " " + s(cars.get(id), "car_pan") : "车型详情";
		case "repair": return repshops.containsKey(id) ? s(repshops.get(id), "shop_sellname") + " 服务项目" : "服务详情";
		default: return "详情";
		}
	}

	// ---- catalogue ----

	private JsonObject home() {
		JsonArray active = new JsonArray(), select = new JsonArray(), links = new JsonArray();
		for (JsonObject g : goods.values()) {
			if (active(g)) {
				JsonObject card = goodsCard(g);
				card.addProperty("end_time", endTime(g));
				active.add(card);
			}
			if (g.has("select") && g.get("select").getAsBoolean()) {
				select.add(goodsCard(g));
			}
		}
		for (JsonElement e : seed.getAsJsonArray("links")) {
			JsonObject l = e.getAsJsonObject();
			links.add(o("url", img(s(l, "img")), "title", s(l, "title"), "tips", s(l, "tips"), "linkurl", s(l, "linkurl")));
		}
		JsonObject data = new JsonObject();
		data.add("active", active);
		data.add("kl_select", select);
		data.add("link", links);
		return ok(data);
	}

	private JsonObject goodsCard(JsonObject g) {
		return o("goods_id", s(g, "goods_id"), "url", firstImg(g), "active_prices", salePrice(g),
				"goods_name", s(g, "goods_name"), "goods_price", s(g, "goods_price"));
	}

	private JsonObject newCars(Map<String, String> p) {
		List<JsonObject> all = new ArrayList<>(cars.values());
		int page = page(p);
		JsonArray banner = new JsonArray(), list = new JsonArray();
		seed.getAsJsonArray("car_banners").forEach(e -> banner.add(o("url", img(e.getAsString()))));
		for (JsonObject c : slice(all, page)) {
			list.add(o("id", s(c, "id"), "car_xi", s(c, "car_xi"), "car_pan", s(c, "car_pan"), "car_offic", s(c, "car_offic"),
					"url", img(s(c, "img")), "alt", s(c, "car_xi"), "price", s(c, "price"), "deposit_price", s(c, "deposit_price")));
		}
		JsonObject data = new JsonObject();
		data.add("banner", banner);
		data.add("list", list);
		return paged(data, all.size(), page);
	}

	private JsonObject newCarShow(Map<String, String> p) {
		JsonObject c = find(cars, p.get("id"), "车型");
		JsonObject data = o("carid", s(c, "id"), "car_xi", s(c, "car_xi"), "car_pan", s(c, "car_pan"), "car_offic", s(c, "car_offic"),
				"price", s(c, "price"), "deposit_price", s(c, "deposit_price"), "url", img(s(c, "img")),
				"content", ShopServer.BASE + "page/car/" + s(c, "id"));
		JsonObject colour = new JsonObject();
		colour.add("list", c.getAsJsonArray("colors").deepCopy());
		data.add("color", colour);
		return ok(data);
	}

	private JsonObject flashSales() {
		JsonArray list = new JsonArray();
		for (JsonObject g : goods.values()) {
			if (active(g)) {
				JsonObject r = o("goods_id", s(g, "goods_id"), "url", firstImg(g), "goods_name", s(g, "goods_name"),
						"active_prices", salePrice(g), "goods_price", s(g, "goods_price"), "fen", s(g, "fen"), "end_time", endTime(g));
				r.add("goods_titles", g.getAsJsonArray("goods_titles").deepCopy());
				list.add(r);
			}
		}
		JsonObject data = new JsonObject();
		data.add("active_list", list);
		return ok(data);
	}

	private JsonObject goodsShow(Map<String, String> p) {
		JsonObject g = find(goods, p.get("goods_id"), "商品");
		String id = s(g, "goods_id");
		JsonObject item = o("goods_id", id, "title", s(g, "title"), "goods_name", s(g, "goods_name"), "active_price", salePrice(g),
				"goods_price", s(g, "goods_price"), "market_price", s(g, "market_price"), "full_money", s(g, "full_money"),
				"fullfree_id", s(g, "fullfree_id"), "endtime", endTime(g), "transport", s(g, "transport"),
				"url_web", ShopServer.BASE + "page/goods/" + id, "fen", s(g, "fen"), "send_count", s(g, "sold"),
				"eval_count", String.valueOf(count("goods", id)));
		JsonArray urls = new JsonArray();
		imgUrls(g).forEach(u -> urls.add(o("url", u.getAsString())));
		item.add("url", urls);
		item.add("goods_title", g.getAsJsonArray("goods_titles").deepCopy());
		JsonArray list = new JsonArray();
		list.add(item);
		JsonObject data = new JsonObject();
		data.add("list", list);
		data.add("country", pickupAreas(id));
		return ok(data);
	}

	/** Counties with Kaili shops that carry the goods, each with those shops (the pickup shops of a goods order). */
	private JsonArray pickupAreas(String goodsId) {
		JsonArray out = new JsonArray();
		for (JsonObject a : areas.values()) {
			JsonArray shops = new JsonArray();
			for (JsonObject k : klshops.values()) {
				if (s(k, "area").equals(s(a, "datavalue")) && k.getAsJsonArray("goods").contains(new JsonPrimitive(goodsId))) {
					shops.add(o("id", s(k, "id"), "shop_sellname", s(k, "shop_sellname"), "shop_tel", s(k, "shop_tel"),
							"shop_address", s(k, "shop_address")));
				}
			}
			if (shops.size() > 0) {
				JsonObject r = o("dataid", s(a, "id"), "dataname", s(a, "dataname"), "datavalue", s(a, "datavalue"));
				r.add("shop_name", shops);
				out.add(r);
			}
		}
		return out;
	}

	/** 后备箱 (root 19) and 凯利专区 (root 17): filtered by catid and its children, sorted, paged. */
	private JsonObject zone(String root, Map<String, String> p) {
		String catid = p.getOrDefault("catid", "").trim();
		if (catid.isEmpty()) {
			catid = root;
		}
		need(categories.containsKey(catid) && under(catid, root), "分类不存在");
		String cat = catid;
		List<JsonObject> all = goods.values().stream().filter(g -> under(s(g, "catid"), cat)).collect(Collectors.toList());
		Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> Double.parseDouble(s(g, "goods_price")));
		switch (p.getOrDefault("order", "").trim()) {
		case "2": all.sort(byPrice); break;
		case "3": all.sort(byPrice.reversed()); break;
		case "4": all.sort(Comparator.comparingInt((JsonObject g) -> Integer.parseInt(s(g, "sold"))).reversed()); break;
		default: break;
		}
		int page = page(p);
		JsonArray types = new JsonArray(), list = new JsonArray(), banner = new JsonArray();
		for (JsonObject c : categories.values()) {
			if (under(s(c, "catid"), root)) {
				types.add(o("catid", s(c, "catid"), "parentid", s(c, "parentid"), "catname", s(c, "catname")));
			}
		}
		for (JsonObject g : slice(all, page)) {
			list.add(o("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "url", firstImg(g),
					"goods_price", s(g, "goods_price"), "market_price", s(g, "market_price"), "active_price", salePrice(g),
					"catid", s(g, "catid"), "eval_count", s(g, "sold")));
		}
		seed.getAsJsonObject("zone_banners").getAsJsonArray(root).forEach(e -> banner.add(img(e.getAsString())));
		JsonObject data = new JsonObject();
		data.add("type", types);
		data.add("listorder", seed.getAsJsonArray("listorder").deepCopy());
		data.add("list", list);
		data.add("banner", banner);
		return paged(data, all.size(), page);
	}

	private boolean under(String catid, String ancestor) {
		for (String c = catid; c != null && categories.containsKey(c); c = s(categories.get(c), "parentid")) {
			if (c.equals(ancestor)) {
				return true;
			}
		}
		return false;
	}

	/** Every Kaili shop on one page (the shop list never asks for another). */
	private JsonObject kailiShops() {
		JsonArray list = new JsonArray();
		for (JsonObject k : klshops.values()) {
			list.add(o("id", s(k, "id"), "shop_sellname", s(k, "shop_sellname"), "shop_address", s(k, "shop_address"),
					"shop_tel", s(k, "shop_tel"), "url", firstImg(k), "fen", s(k, "fen"), "shop_sendtime", s(k, "shop_sendtime"),
					"area", s(k, "area")));
		}
		JsonObject data = new JsonObject();
		data.add("list", list);
		return whole(data);
	}

	private JsonObject kailiShop(Map<String, String> p) {
		JsonObject k = find(klshops, p.get("shop_id"), "店铺");
		JsonObject info = o("id", s(k, "id"), "shop_sellname", s(k, "shop_sellname"), "shop_sendtime", s(k, "shop_sendtime"),
				"fen", s(k, "fen"), "shop_address", s(k, "shop_address"), "shop_tel", s(k, "shop_tel"));
		JsonArray urls = new JsonArray(), list = new JsonArray();
		imgUrls(k).forEach(u -> urls.add(o("url", u.getAsString())));
		info.add("shop_url", urls);
		latestReview(info, "klshop", s(k, "id"));
		for (JsonElement e : k.getAsJsonArray("goods")) {
			JsonObject g = goods.get(e.getAsString());
			list.add(o("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "goods_price", s(g, "goods_price"),
					"market_price", s(g, "market_price"), "url", firstImg(g)));
		}
		JsonObject data = new JsonObject();
		data.add("info", info);
		data.add("list", list);
		return ok(data);
	}

	/** Repair shops of an area (a county's or city's datavalue), paged. */
	private JsonObject repairShops(Map<String, String> p) {
		String area = p.getOrDefault("datavalue", "").trim();
		need(areas.containsKey(area), "地区不存在");
		List<JsonObject> all = repshops.values().stream().filter(r -> inArea(s(r, "area"), area))
				.collect(Collectors.toList());
		int page = page(p);
		JsonArray country = new JsonArray(), list = new JsonArray(), banner = new JsonArray();
		String city = s(seed, "repair_city");
		for (JsonObject a : areas.values()) {
			if (city.equals(areaParent.get(s(a, "datavalue")))) {
				country.add(o("dataid", s(a, "id"), "dataname", s(a, "dataname"), "datavalue", s(a, "datavalue")));
			}
		}
		for (JsonObject r : slice(all, page)) {
			list.add(o("id", s(r, "id"), "shop_sellname", s(r, "shop_sellname"), "url", firstImg(r), "alt", s(r, "shop_sellname"),
					"fen", s(r, "fen"), "shop_address", s(r, "shop_address"), "shop_lng", s(r, "shop_lng"), "shop_lat", s(r, "shop_lat"),
					"shop_tel", s(r, "shop_tel"), "area", s(r, "area")));
		}
		seed.getAsJsonArray("repair_banners").forEach(e -> banner.add(o("url", img(e.getAsString()))));
		JsonObject data = new JsonObject();
		data.add("country", country);
		data.add("list", list);
		data.add("img", banner);
		return paged(data, all.size(), page);
	}

	private boolean inArea(String value, String area) {
		for (String a = value; a != null; a = areaParent.get(a)) {
			if (a.equals(area)) {
				return true;
			}
		}
		return false;
	}

	private JsonObject repairShop(Map<String, String> p) {
		JsonObject r = find(repshops, p.get("id"), "店铺");
		JsonArray urls = new JsonArray();
		imgUrls(r).forEach(u -> urls.add(o("url", u.getAsString(), "alt", s(r, "shop_sellname"))));
		JsonObject list = o("id", s(r, "id"), "shop_sellname", s(r, "shop_sellname"), "shop_sendtime", s(r, "shop_sendtime"),
				"fen", s(r, "fen"), "shop_tel", s(r, "shop_tel"), "fw_url", ShopServer.BASE + "page/repair/" + s(r, "id"),
				"shop_address", s(r, "shop_address"));
		latestReview(list, "xiuche", s(r, "id"));
		JsonObject data = new JsonObject();
		data.add("url", urls);
		data.add("send", r.getAsJsonArray("send").deepCopy());
		data.add("list", list);
		return ok(data);
	}

	// ---- comments ----

	/** A goods' comments. */
	private JsonObject goodsComments(Map<String, String> p) {
		JsonObject g = find(goods, p.get("goods_id"), "商品");
		String id = s(g, "goods_id");
		return comments(s(g, "goods_name"), c -> "goods".equals(s(c, "kind")) && id.equals(s(c, "target")));
	}

	/** A shop's comments: cartype "xiuche" for repair shops, "klshop" for Kaili shops. */
	private JsonObject shopComments(Map<String, String> p) {
		String kind = p.getOrDefault("cartype", "").trim();
		need(kind.equals("xiuche") || kind.equals("klshop"), "评价类型不正确");
		JsonObject shop = find(kind.equals("xiuche") ? repshops : klshops, p.get("shopid"), "店铺");
		String id = s(shop, "id");
		return comments(s(shop, "shop_sellname"), c -> kind.equals(s(c, "kind")) && id.equals(s(c, "target")));
	}

	/** Every matching comment, newest first, on one page (the comment screen never asks for another). */
	private JsonObject comments(String name, Predicate<JsonObject> which) {
		List<JsonObject> all = comments.stream().filter(which).sorted(Comparator.comparing((JsonObject c) -> s(c, "timer")).reversed())
				.collect(Collectors.toList());
		JsonArray rows = new JsonArray();
		for (JsonObject c : all) {
			JsonObject u = users.get(s(c, "userid"));
			JsonObject r = o("id", s(c, "id"), "fen", s(c, "fen"), "content", s(c, "content"), "timer", s(c, "timer"),
					"userid", s(u, "userid"), "nickname", s(u, "nickname"), "thumb", img(s(u, "thumb")));
			r.add("img", imgUrls(c));
			rows.add(r);
		}
		JsonObject reply = whole(rows);
		reply.addProperty("shop_name", name);
		return reply;
	}

	private int count(String kind, String target) {
		return (int) comments.stream().filter(c -> kind.equals(s(c, "kind")) && target.equals(s(c, "target"))).count();
	}

	/** The newest comment as pingjia_url (the writer's picture), pingjia_user, pingjia_time, pingjia_content. */
	private void latestReview(JsonObject into, String kind, String target) {
		JsonObject last = comments.stream().filter(c -> kind.equals(s(c, "kind")) && target.equals(s(c, "target")))
				.max(Comparator.comparing((JsonObject c) -> s(c, "timer"))).orElse(null);
		JsonObject u = last == null ? null : users.get(s(last, "userid"));
		into.addProperty("pingjia_url", img(last == null ? "user_default.png" : s(u, "thumb")));
		into.addProperty("pingjia_user", last == null ? "暂无评价" : s(u, "nickname"));
		into.addProperty("pingjia_time", s(last, "timer"));
		into.addProperty("pingjia_content", s(last, "content"));
	}

	// ---- users ----

	private JsonObject login(Map<String, String> p, Map<String, String> headers) {
		String mobile = p.getOrDefault("mobile", "").trim(), password = p.getOrDefault("password", "");
		need(!mobile.isEmpty(), "请填写手机号");
		need(!password.isEmpty(), "请输入密码");
		JsonObject u = byMobile(mobile);
		need(u != null && password.equals(s(u, "password")), "手机号或密码错误");
		headers.put("Set-Cookie", "PHPSESSID=" + UUID.randomUUID().toString().replace("-", "") + "; path=/");
		return ok(o("userid", s(u, "userid"), "nickname", s(u, "nickname"), "thumb", img(s(u, "thumb")), "mobile", mobile));
	}

	private JsonObject logout(Map<String, String> p) {
		user(p);
		return ok(new JsonArray());
	}

	private JsonObject center(Map<String, String> p) {
		JsonObject u = user(p);
		return ok(o("userid", s(u, "userid"), "thumb", img(s(u, "thumb")), "nickname", s(u, "nickname"), "mobile", s(u, "mobile")));
	}

	private JsonObject editNick(Map<String, String> p) {
		JsonObject u = user(p);
		String nick = p.getOrDefault("nickname", "").trim();
		need(!nick.isEmpty(), "昵称不能为空");
		u.addProperty("nickname", nick);
		return ok(o("userid", s(u, "userid"), "nickname", nick));
	}

	private JsonObject regCode(Map<String, String> p) {
		String mobile = p.getOrDefault("mobile", "").trim();
		need(!mobile.isEmpty(), "请填写手机号");
		need(byMobile(mobile) != null, "该手机号未注册");
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(mobile, code);
		return ok(o("code", code, "mobile", mobile));
	}

	private JsonObject editPassword(Map<String, String> p) {
		String mobile = p.getOrDefault("mobile", "").trim(), verify = p.getOrDefault("verify", "").trim();
		String pass = p.getOrDefault("n_pass", ""), again = p.getOrDefault("z_pass", "");
		need(!mobile.isEmpty(), "请填写手机号");
		JsonObject u = byMobile(mobile);
		need(u != null, "该手机号未注册");
		need(!verify.isEmpty(), "请输入验证码");
		need(verify.equals(codes.get(mobile)), "验证码不正确");
		need(!pass.isEmpty(), "请输入新密码");
		need(pass.equals(again), "两次输入的密码不一致");
		u.addProperty("password", pass);
		codes.remove(mobile);
		return ok(o("mobile", mobile));
	}

	private JsonObject byMobile(String mobile) {
		return users.values().stream().filter(u -> mobile.equals(s(u, "mobile"))).findFirst().orElse(null);
	}

	private JsonObject user(Map<String, String> p) {
		String id = p.getOrDefault("userid", "").trim();
		need(!id.isEmpty(), "请先登录");
		JsonObject u = users.get(id);
		need(u != null, "用户不存在");
		return u;
	}

	// ---- addresses ----

	private JsonObject addressList(Map<String, String> p) {
		String id = s(user(p), "userid");
		JsonArray rows = new JsonArray();
		addresses.stream().filter(a -> id.equals(s(a, "userid"))).forEach(rows::add);
		return ok(rows);
	}

	private JsonObject addAddress(Map<String, String> p) {
		JsonObject a = newAddress(s(user(p), "userid"), p, "0");
		return ok(o("id", s(a, "id"), "shop_city", s(a, "shop_city")));
	}

	private JsonObject newAddress(String userid, Map<String, String> f, String status) {
		String names = f.getOrDefault("names", "").trim(), mobile = f.getOrDefault("mobile", "").trim();
		String prov = f.getOrDefault("prov", "").trim(), city = f.getOrDefault("city", "").trim();
		String county = f.getOrDefault("country", "").trim(), address = f.getOrDefault("address", "").trim();
		need(!names.isEmpty(), "请填写收货人姓名");
		need(!mobile.isEmpty(), "请填写手机号");
		need(mobile.matches("\\d{11}"), "手机号码不正确");
		need(!city.isEmpty(), "请选择所在城市");
		need(!county.isEmpty(), "请选择所在区县");
		need(!address.isEmpty(), "请填写详细地址");
		need(areas.containsKey(prov) && prov.equals(areaParent.get(city)) && city.equals(areaParent.get(county)), "所在地区不正确");
		JsonObject a = o("id", String.valueOf(nextAddress++), "userid", userid, "names", names, "mobile", mobile,
				"prov", prov, "city", city, "country", county,
				"shop_city", s(areas.get(prov), "dataname") + " " + s(areas.get(city), "dataname") + " " + s(areas.get(county), "dataname"),
				"address", address, "postcode", f.getOrDefault("postcode", "").trim(), "status", status);
		addresses.add(a);
		return a;
	}

	// ---- orders ----

	private JsonObject carOrder(Map<String, String> p) {
		JsonObject u = user(p);
		JsonObject c = find(cars, p.get("carid"), "车型");
		// The app sends no colour until one is tapped; a named colour must be the car's.
		String colour = p.getOrDefault("color", "").trim();
		need(colour.isEmpty() || c.getAsJsonArray("colors").contains(new JsonPrimitive(colour)), "该车型没有" + colour + "颜色");
		double price = money(p.get("price"));
		need(price > 0, "定金金额不正确");
		JsonObject row = newCarOrder(u, c, colour, money(price), "unpay", System.currentTimeMillis());
		return ok(o("oid", s(row, "oid"), "userid", s(u, "userid"), "total_price", s(row, "total_price")));
	}

	/** A deposit order: price is the car's price, deposit_price and total_price the deposit paid; endtime is a date. */
	private JsonObject newCarOrder(JsonObject u, JsonObject c, String colour, String deposit, String status, long at) {
		JsonObject row = o("oid", String.valueOf(nextOid++), "userid", s(u, "userid"), "carid", s(c, "id"),
				"carname", s(c, "car_xi") + " " + s(c, "car_pan"), "url", img(s(c, "img")), "color", colour,
				"price", s(c, "price"), "total_price", deposit, "deposit_price", deposit, "addtime", String.valueOf(at),
				"endtime", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(at + 30 * DAY)), "status", status);
		carOrders.add(row);
		return row;
	}

	/** A goods order: is_send "1" = pickup at the Kaili shop seller_id, "2" = delivery to address "name-mobile-address". */
	private JsonObject goodsOrder(Map<String, String> p) {
		JsonObject u = user(p);
		JsonObject g = find(goods, p.get("goods_id"), "商品");
		int num;
		try {
			num = Integer.parseInt(p.getOrDefault("str", "").trim());
		} catch (NumberFormatException e) {
			num = 0;
		}
		need(num >= 1 && num <= 100, "购买数量不正确");
		String send = p.getOrDefault("is_send", "").trim();
		need(send.equals("1") || send.equals("2"), "请选择配送方式");
		JsonObject shop = null;
		String address = p.getOrDefault("address", "").trim();
		if (send.equals("1")) {
			shop = klshops.get(p.getOrDefault("seller_id", "").trim());
			need(shop != null, "请选择提货店");
		} else {
			need(!address.isEmpty() && !address.startsWith("null"), "请选择收货地址");
		}
		JsonObject row = newGoodsOrder(u, g, num, send, shop, address, "unpay", System.currentTimeMillis());
		return ok(o("oid", s(row, "oid"), "fid", s(row, "out_trade_no"), "userid", s(u, "userid"),
				"total_price", s(row, "total_price")));
	}

	private JsonObject newGoodsOrder(JsonObject u, JsonObject g, int num, String send, JsonObject shop, String address,
			String status, long at) {
		String oid = String.valueOf(nextOid++), names = s(u, "nickname"), tel = s(u, "mobile"), where = address;
		if (shop != null) {
			where = s(shop, "shop_sellname") + " " + s(shop, "shop_address");
		} else {
			String[] parts = address.split("-", 3);
			if (parts.length == 3) {
				names = parts[0];
				tel = parts[1];
				where = parts[2];
			}
		}
		boolean paid = !status.equals("unpay");
		String area = shop == null ? "" : s(shop, "area");
		JsonObject row = o("oid", oid, "out_trade_no", "GS" + oid, "goods_id", s(g, "goods_id"), "num", String.valueOf(num),
				"price", salePrice(g), "seller_id", shop == null ? "0" : s(shop, "id"), "goods_seller_id", shop == null ? "0" : s(shop, "id"),
				"userid", s(u, "userid"), "openid", "", "fullfree_id", s(g, "fullfree_id"), "fullfree_minus", "0.00",
				"coupon_id", "0", "coupon_fess", "0.00", "total_price", money(Double.parseDouble(salePrice(g)) * num),
				"tuan_id", "0", "status", status, "flag", "0", "pay_time", paid ? String.valueOf(at + HOUR) : "0",
				"payment", paid ? "alipay" : "", "addtime", String.valueOf(at), "is_status", "0", "is_eval", "0",
				"endtime", endTime(g), "shop_prov", "4500", "shop_city", area.isEmpty() ? "" : areaParent.get(area),
				"goods_name", s(g, "goods_name"), "shop_country", area, "address", where, "names", names, "is_send", send,
				"send_status", "0", "send_time", "0", "rece_time", "0", "is_status_time", "0", "tel", tel,
				"tot_transport", s(g, "transport"), "type_price", "", "groups_oid", "0", "groups_type", "0",
				"refund", status.startsWith("refund") ? "1" : "0", "url", firstImg(g));
		goodsOrders.add(row);
		return row;
	}

	private JsonObject repairOrder(Map<String, String> p) {
		JsonObject u = user(p);
		find(repshops, p.get("shop_id"), "店铺");
		double price = money(p.get("price"));
		need(price > 0, "请选择服务项目");
		// No screen lists repair orders, so only the order number is kept.
		return ok(o("oid", String.valueOf(nextOid++), "userid", s(u, "userid"), "total_price", money(price)));
	}

	/** A user's orders, newest first, filtered by status ("" = all), on one page (the order screens never ask for another). */
	private JsonObject orderList(Map<String, String> p, List<JsonObject> orders) {
		String id = s(user(p), "userid");
		String status = p.getOrDefault("status", "").trim();
		need(status.isEmpty() || STATUSES.contains(status), "订单状态不正确");
		List<JsonObject> mine = orders.stream().filter(r -> id.equals(s(r, "userid")) && (status.isEmpty() || status.equals(s(r, "status"))))
				.sorted(Comparator.comparingLong((JsonObject r) -> Long.parseLong(s(r, "addtime")))
						.thenComparingLong(r -> Long.parseLong(s(r, "oid"))).reversed())
				.collect(Collectors.toList());
		JsonArray rows = new JsonArray();
		mine.forEach(rows::add);
		return whole(rows);
	}

	// ---- helpers ----

	private boolean active(JsonObject g) {
		return !s(g, "active_price").isEmpty() && g.has("hours");
	}

	/** The price a buyer pays: the flash-sale price while the goods is on sale, else goods_price. */
	private String salePrice(JsonObject g) {
		return active(g) ? s(g, "active_price") : s(g, "goods_price");
	}

	/** End of the sale in ms: start + hours for flash-sale goods, start + 30 days for the rest. */
	private String endTime(JsonObject g) {
		return String.valueOf(started + (active(g) ? g.get("hours").getAsLong() * HOUR : 30 * DAY));
	}

	private void index(Map<String, JsonObject> into, String list, String key) {
		seed.getAsJsonArray(list).forEach(e -> into.put(s(e.getAsJsonObject(), key), e.getAsJsonObject()));
	}

	/** Fills datagroup, orderid and level of the area tree (province > city[] > infos[]) and indexes it by datavalue. */
	private void indexAreas(JsonArray list, String parent, int level) {
		for (int i = 0; i < list.size(); i++) {
			JsonObject a = list.get(i).getAsJsonObject();
			a.addProperty("datagroup", "area");
			a.addProperty("orderid", String.valueOf(i + 1));
			a.addProperty("level", String.valueOf(level));
			areas.put(s(a, "datavalue"), a);
			areaParent.put(s(a, "datavalue"), parent);
			String children = level == 1 ? "city" : "infos";
			if (a.has(children)) {
				indexAreas(a.getAsJsonArray(children), s(a, "datavalue"), level + 1);
			}
		}
	}

	private static JsonObject find(Map<String, JsonObject> map, String id, String what) {
		String key = id == null ? "" : id.trim();
		need(!key.isEmpty(), "缺少" + what + "编号");
		JsonObject found = map.get(key);
		need(found != null, what + "不存在");
		return found;
	}

	private static Map<String, String> fields(JsonObject o) {
		Map<String, String> m = new HashMap<>();
		o.keySet().forEach(k -> m.put(k, s(o, k)));
		return m;
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static JsonObject o(String... pairs) {
		JsonObject r = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			r.addProperty(pairs[i], pairs[i + 1]);
		}
		return r;
	}

	static String img(String name) {
		return ShopServer.BASE + "img/" + name;
	}

	private static String firstImg(JsonObject item) {
		return img(item.getAsJsonArray("imgs").get(0).getAsString());
	}

	private static JsonArray imgUrls(JsonObject item) {
		JsonArray out = new JsonArray();
		item.getAsJsonArray("imgs").forEach(e -> out.add(img(e.getAsString())));
		return out;
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** A money field: blank gives 0, anything else must be a number. */
	private static double money(String text) {
		String t = text == null ? "" : text.trim();
		if (t.isEmpty() || t.equals("null")) {
			return 0;
		}
		try {
			return Double.parseDouble(t);
		} catch (NumberFormatException e) {
			throw new Refusal("金额不正确");
		}
	}

	private static int page(Map<String, String> p) {
		try {
			return Math.min(100000, Math.max(1, Integer.parseInt(p.getOrDefault("page", "1").trim())));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	private static <T> List<T> slice(List<T> all, int page) {
		int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
		return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
	}

	/** {"status":"1","flag":"T" while a later page exists else "F","page":"N","data":…} */
	private static JsonObject paged(JsonElement data, int total, int page) {
		JsonObject r = new JsonObject();
		r.addProperty("status", "1");
		r.addProperty("flag", page * PAGE_SIZE < total ? "T" : "F");
		r.addProperty("page", String.valueOf(page));
		r.add("data", data);
		return r;
	}

	/** {"status":"1","flag":"F","page":"1","data":…}: every row on one page. */
	private static JsonObject whole(JsonElement data) {
		return paged(data, 0, 1);
	}

	static JsonObject ok(JsonElement data) {
		JsonObject r = new JsonObject();
		r.addProperty("status", "1");
		r.add("data", data);
		return r;
	}

	static JsonObject fail(String message) {
		JsonObject r = new JsonObject();
		r.addProperty("status", "0");
		r.addProperty("content", message);
		return r;
	}

	private static void need(boolean condition, String message) {
		if (!condition) {
			throw new Refusal(message);
		}
	}

	/** A refused request; its message goes back as the reply's content. */
	static class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;

		Refusal(String message) {
			super(message, null, false, false);
		}
	}
}
