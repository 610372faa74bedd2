#!/usr/bin/env python3
"""Stand-in for the news app's WordPress site and YouTube's playlistItems API, for local testing.

Every answer is computed from the sample data file (filtering, paging, counts).
Usage: python3 stubs/site.py [--port N] [--data FILE]   (defaults: 8089, sample-data.json beside this file)
"""
import argparse, base64, html, json, math, os, re, struct, sys, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = {}


class Fail(Exception):
    def __init__(self, status, body):
        self.status, self.body = status, body


def wp_error(status, code, message, **extra):
    return Fail(status, {"code": code, "message": message, "data": dict(status=status, **extra)})


def yt_error(status, message, reason, domain="youtube.parameter", location=None):
    err = {"message": message, "domain": domain, "reason": reason}
    if location:
        err.update(location=location, locationType="parameter")
    return Fail(status, {"error": {"code": status, "message": message, "errors": [err]}})


def int_param(q, name, default, lo=1, hi=None):
    if name not in q:
        return default
    try:
        v = int(q[name])
    except ValueError:
        v = None
    if v is None or v < lo or (hi is not None and v > hi):
        raise wp_error(400, "rest_invalid_param", "Invalid parameter(s): " + name,
                       params={name: "%s is not an integer in range." % name})
    return v


def id_list(q, name):
    if name not in q:
        return None
    try:
        return [int(x) for x in q[name].split(",") if x.strip()]
    except ValueError:
        raise wp_error(400, "rest_invalid_param", "Invalid parameter(s): " + name, params={name: name + " is not a list of integers."})


def paged(items, q, default_per=10):
    """Slice one WordPress page; returns (page items, headers)."""
    page = int_param(q, "page", 1)
    per = int_param(q, "per_page", default_per, 1, 100)
    total = len(items)
    pages = math.ceil(total / per)
    if page > max(pages, 1):
        raise wp_error(400, "rest_post_invalid_page_number",
                       "The page number requested is larger than the number of pages available.")
    return items[(page - 1) * per: page * per], {"X-WP-Total": str(total), "X-WP-TotalPages": str(pages)}


def text(s):
    return html.unescape(re.sub(r"<[^>]*>", "", s))


def newest(items):
    return sorted(items, key=lambda x: (x["date"], x["id"]), reverse=True)


def thumb(post):
    return post["image"] and post["image"].replace(".png", "-150x150.png")


def render_post(p):
    names = {c["id"]: c["name"] for c in DATA["categories"]}
    words = text(p["content"]).split()
    excerpt = p.get("excerpt") or "<p>%s%s</p>\n" % (html.escape(" ".join(words[:20]), False), " [&hellip;]" if len(words) > 20 else "")
    return {"id": p["id"], "date": p["date"], "link": p["link"], "type": "post", "status": "publish",
            "title": {"rendered": p["title"]}, "content": {"rendered": p["content"], "protected": False},
            "excerpt": {"rendered": excerpt, "protected": False},
            "categories": p["categories"], "tags": p["tags"],
            "categories_detail": [{"id": c, "name": names[c]} for c in p["categories"] if c in names],
            "better_featured_image": p["image"] and {"source_url": p["image"], "post_thumbnail": thumb(p)}}


def count_of(key, term_id):
    return sum(term_id in p[key] for p in DATA["posts"])


def render_category(c):
    return {"id": c["id"], "count": count_of("categories", c["id"]), "name": c["name"],
            "slug": re.sub(r"[^a-z0-9]+", "-", c["name"].lower()).strip("-"), "parent": 0,
            "cmb2": {"wordroid_fields": {"category_image": c.get("image"), "hide_category": c.get("hide_category")}}}


def render_tag(t):
    return {"id": t["id"], "count": count_of("tags", t["id"]), "name": t["name"],
            "slug": re.sub(r"[^a-z0-9]+", "-", t["name"].lower()).strip("-")}


def section(c, limit):
    posts = newest(p for p in DATA["posts"] if c["id"] in p["categories"])[:limit]
    return {"title": c["name"], "post_count": len(posts),
            "posts": [{"id": p["id"], "title": p["title"], "img": thumb(p)} for p in posts]}


def by_name(items):
    return sorted(items, key=lambda x: x["name"].lower())


def posts(q):
    cats, excl, tags = id_list(q, "categories"), id_list(q, "categories_exclude"), id_list(q, "tags")
    search = q.get("search", "").lower()
    found = [p for p in newest(DATA["posts"])
             if (cats is None or set(cats) & set(p["categories"]))
             and not (excl and set(excl) & set(p["categories"]))
             and (tags is None or set(tags) & set(p["tags"]))
             and (search in text(p["title"]).lower() or search in text(p["content"]).lower())]
    items, headers = paged(found, q)
    return [render_post(p) for p in items], headers


def hide_empty(q, rendered):
    if q.get("hide_empty", "").lower() in ("1", "true"):
        return [x for x in rendered if x["count"] > 0]
    return rendered


def encode_token(offset):
    # shaped like YouTube's tokens: base64 of protobuf-ish bytes (field 1 = offset as varint)
    b = bytearray([8])
    while True:
        b.append((offset & 0x7F) | (0x80 if offset > 0x7F else 0))
        offset >>= 7
        if not offset:
            break
    return base64.urlsafe_b64encode(bytes(b) + b"\x10\x00").decode().rstrip("=")


def decode_token(token):
    try:
        b = base64.urlsafe_b64decode(token + "=" * (-len(token) % 4))
        offset, shift, i = 0, 0, 1
        while b[i] & 0x80:
            offset |= (b[i] & 0x7F) << shift
            shift, i = shift + 7, i + 1
        offset |= b[i] << shift
    except (ValueError, IndexError):
        return None
    return offset if encode_token(offset) == token else None


def playlist_items(q):
    if "part" not in q:
        raise yt_error(400, "Required parameter: part", "required", "global", "part")
    parts = set(x.strip() for x in q["part"].split(","))
    if parts - {"id", "snippet", "contentDetails", "status"}:
        raise yt_error(400, "'%s'" % ",".join(sorted(parts)), "unknownPart", location="part")
    if "playlistId" not in q:
        raise yt_error(400, "No filter selected. Expected one of: playlistId, id", "missingRequiredParameter")
    pid = q["playlistId"]
    if pid not in DATA["playlists"]:
        raise yt_error(404, "The playlist identified with the request's playlistId parameter cannot be found.",
                       "playlistNotFound", "youtube.playlistItem", "playlistId")
    videos = DATA["playlists"][pid]
    try:
        per = int(q.get("maxResults", 5))
    except ValueError:
        per = -1
    if not 0 <= per <= 50:
        raise yt_error(400, "Invalid value for maxResults (must be 0 to 50).", "invalidParameter", location="maxResults")
    start = 0
    if "pageToken" in q:
        start = decode_token(q["pageToken"])
        if start is None or (start and start >= len(videos)):
            raise yt_error(400, "The request specifies an invalid page token.", "invalidPageToken", location="pageToken")
    items = []
    for pos in range(start, min(start + per, len(videos))):
        v = videos[pos]
        item = {"kind": "youtube#playlistItem",
                "id": base64.urlsafe_b64encode(("%s.%s" % (pid, v["videoId"])).encode()).decode().rstrip("=")}
        if "snippet" in parts:
            item["snippet"] = {"playlistId": pid, "position": pos, "title": v["title"], "description": v["description"],
                               "thumbnails": {"medium": {"url": "%s/img/yt-%s.png" % (DATA["base"], v["videoId"]),
                                                         "width": 320, "height": 180}},
                               "resourceId": {"kind": "youtube#video", "videoId": v["videoId"]}}
        if "contentDetails" in parts:
            item["contentDetails"] = {"videoId": v["videoId"]}
        items.append(item)
    out = {"kind": "youtube#playlistItemListResponse"}
    if per and start + per < len(videos):
        out["nextPageToken"] = encode_token(start + per)
    if start > 0:
        out["prevPageToken"] = encode_token(max(start - per, 0))
    out.update(pageInfo={"totalResults": len(videos), "resultsPerPage": per}, items=items)
    return out


def png(name):
    r, g, b = zlib.crc32(name.encode()).to_bytes(4, "big")[:3]
    size = 64
    raw = (b"\x00" + bytes([r, g, b]) * size) * size

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def route(path, q):
    """Returns (body, headers); body is bytes for images, else JSON-able."""
    cats = DATA["categories"]
    if path == "/wp-json/wp/v2/posts":
        return posts(q)
    m = re.fullmatch(r"/wp-json/wp/v2/posts/(\d+)", path)
    if m:
        for p in DATA["posts"]:
            if p["id"] == int(m.group(1)):
                return render_post(p), {}
        raise wp_error(404, "rest_post_invalid_id", "Invalid post ID.")
    if path == "/wp-json/wp/v2/categories":
        items, headers = paged(hide_empty(q, [render_category(c) for c in by_name(cats)]), q)
        return items, headers
    if path == "/wp-json/wp/v2/tags":
        search = q.get("search", "").lower()
        found = [render_tag(t) for t in by_name(DATA["tags"]) if search in t["name"].lower()]
        return paged(hide_empty(q, found), q)
    if path == "/wp-json/wp/v2/media":
        items, headers = paged(newest(DATA["media"]), q)
        return [{"id": m["id"], "date": m["date"], "source_url": m["source_url"], "media_type": "image",
                 "title": {"rendered": m["title"]}} for m in items], headers
    if path == "/wp-json/app/v1/settings":
        return {"categories": [render_category(c) for c in cats],
                "sections": [section(c, 5) for c in cats if c.get("section")]}, {}
    if path == "/wp-json/app/v1/sections":
        if "ids" not in q:
            raise wp_error(400, "rest_missing_callback_param", "Missing parameter(s): ids", params=["ids"])
        ids, count = id_list(q, "ids"), int_param(q, "count", 10, 0)
        known = {c["id"]: c for c in cats}
        return [section(known[i], count) for i in ids if i in known], {}
    if path == "/youtube/v3/playlistItems":
        return playlist_items(q), {}
    m = re.fullmatch(r"/img/([\w.-]+)\.png", path)
    if m:
        return png(m.group(1)), {"Content-Type": "image/png"}
    raise wp_error(404, "rest_no_route", "No route was found matching the URL and request method.")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        q = {k: v[-1] for k, v in parse_qs(url.query).items()}  # blank values are dropped = absent
        path = url.path.rstrip("/") or "/"
        try:
            body, headers, status = *route(path, q), 200
        except Fail as f:
            body, headers, status = f.body, {}, f.status
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
            headers = {"Content-Type": "application/json; charset=UTF-8", **headers}
        self.send_response(status)
        for k, v in headers.items():
            self.send_header(k, v)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        sys.stderr.write((fmt % args) + "\n")  # short: no client address or timestamp


def main():
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument("--port", type=int, default=8089)
    ap.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "sample-data.json"))
    args = ap.parse_args()
    base = "http://localhost:%d" % args.port
    with open(args.data, encoding="utf-8") as f:
        DATA.update(json.loads(f.read().replace("{site}", base)), base=base)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("stand-in site on %s/" % base, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
